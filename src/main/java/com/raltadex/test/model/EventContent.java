package com.raltadex.test.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The timed events of an exam (event.xml), per group id, and the time of the last one.
 */
public class EventContent implements Serializable {

	private static final long serialVersionUID = 1L;

	public Map<String, List<Time>> times;
	public int maxEventTime;
}
