package com.raltadex.accentz2.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Non-VIP prompts per feature (the payModelInfo JSON): each list holds one prompt per kind.
 */
public class PayInfoModle implements Serializable {

	private static final long serialVersionUID = 1L;

	public List<PayKind> payTest = new ArrayList<PayKind>();
	public List<PayKind> payDubbing = new ArrayList<PayKind>();
	public List<PayKind> payWord = new ArrayList<PayKind>();
	public List<PayKind> payFowllow = new ArrayList<PayKind>();
	public List<PayKind> myGradeFowllow = new ArrayList<PayKind>();

	/**
	 * One prompt: kind, the texts to show and what the dialog's button does (kindOclick).
	 */
	public static class PayKind implements Serializable {

		private static final long serialVersionUID = 1L;

		public int kind;
		public String prompt;
		public String homeworkPrompt;
		public String practicePrompt;
		public int kindOclick;
	}
}
