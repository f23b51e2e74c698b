package com.raltadex.accentz2.model;

import java.util.List;

/** The answer of getHomeWorks5PayV5: status "0" (list), "4" (no phone homework) or an error, and the homework. */
public class PhoneWorkModleStatus {
	public String status;
	public List<PhoneWorkModle> info;
}
