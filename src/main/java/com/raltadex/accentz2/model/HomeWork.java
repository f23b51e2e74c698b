package com.raltadex.accentz2.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A set of homework rows (hwid list) read from the homework table.
 */
public class HomeWork {
	public List<HWork> hwids;

	public HomeWork() {
		hwids = new ArrayList<HWork>();
	}

	public void addHWork(HWork hwork) {
		hwids.add(hwork);
	}

	/** The homework id of row i. */
	public int getHWid(int i) {
		return hwids.get(i).hwid;
	}
}
