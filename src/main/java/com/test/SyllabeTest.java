/*
 * Marks the vowel sounds in hyphenated, space-separated syllable text. syllableRed1 trims and
 * splits the text, has defineReg1 wrap chosen letters of each segment in an HTML font tag, and
 * rejoins the pieces with the same separators. syllableRed splits and rejoins the same way through
 * defineReg, then colorVowels gives every a, e, i, o or u, in either case, an orange span.
 */
package com.test;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SyllabeTest {

	/**
	 * Prints m<font style='color:#fd8804'>i</font>-dd<font style='color:#fd8804'>le</font>,
	 * because "mi" ends in its only vowel and "ddle" is the last segment ending in "le".
	 */
	public static void main(String[] arg) {
		String re2 = syllableRed1("mi-ddle");
		System.out.println(re2);
	}

	/**
	 * 用 HTML font 标签为音节中的元音(无元音时为 y)添加颜色
	 */
	private static String syllableRed1(String syllable) {
		String allInfo = "";
		// Only outer whitespace is removed, so two inner spaces in a row give an empty word that
		// passes through as an empty string.
		String reg = "(^\\s+)|(\\s+$)";
		String[] allArray = syllable.replaceAll(reg, "").split(" ");
		for (int j = 0, j_len = allArray.length; j < j_len; j++) {
			// The -1 limit keeps empty trailing segments, so "ab-" still ends in a hyphen after
			// rejoining.
			String[] array = allArray[j].split("-", -1);
			String ll = "";
			for (int i = 0, i_len = array.length; i < i_len; i++) {
				String each = defineReg1(array[i], i + 1, i_len);
				ll += (each + "-");
			}
			// Drops the hyphen added after the last segment; split always yields at least one
			// segment, so ll is never empty here.
			ll = ll.substring(0, ll.length() - 1);
			allInfo += (ll + " ");
		}

		return allInfo.substring(0, allInfo.length() - 1);
	}

	private static String defineReg1(String obj, int index, int len) {

		String colorS = "<font style='color:#fd8804'>$1</font>";
		String regx1 = "[aeiou]";
		Pattern pattern1 = Pattern.compile(regx1);
		Matcher matcher1 = pattern1.matcher(obj);

		String s;
		if (!matcher1.find()) {
			// 没有找到元音字符
			String reg_y = "(y+)";
			// With no a, e, i, o or u, each run of y is tagged instead, so "my" gets a tagged y.
			s = obj.replaceAll(reg_y, colorS);
		} else {
			String regex_$vowel = "[aeiou]$";
			Pattern pattern2 = Pattern.compile(regex_$vowel);
			Matcher matcher2 = pattern2.matcher(obj);

			// 寻找结尾以元音结尾
			if (obj.replaceAll("[^aeiou]", "").length() == 1 && matcher2.find()) {
				// index counts from 1, so index == len picks the last segment, as with "ble" in
				// "ta-ble", where "le" is tagged.
				if (index == len && (obj.endsWith("le"))) {
					// 并且是最后一段 e.g. ta-ble
					s = obj.replaceAll("(le)", colorS);
				} else {
					s = obj.replaceAll("([aeiou])", colorS);
				}
			} else {
				String regex = "([aeiou]{1,}[wyr]{1}[e]?)|([aeiou]{1,})";
				String regex3 = "[aeiou]";
				Matcher matcher4 = Pattern.compile(regex3).matcher(obj);

				if (matcher4.find()) {
					int index0 = matcher4.start();

					Pattern pattern = Pattern.compile(regex);
					Matcher matcher = pattern.matcher(obj);

					// This stays in range because the branch runs only when the segment has
					// several vowels or does not end in one, so its first vowel is never the last
					// character.
					char letter = obj.charAt(index0 + 1);
					// When the letter after the first vowel is not a, e, i, o, u, w, y or r, only
					// that vowel is tagged: "cat" gives a tagged a.
					if (!Character.toString(letter).matches("[aeiouwyr]")) {
						s = obj.replaceFirst("([aeiou])", colorS);
					} else if (matcher.find()) {
						// Tags vowel runs together with the w, y or r letters that follow and an
						// optional e, so "gar" gets "ar" tagged.
						String regex2 = "(([aeiou]{1,}[wyr]{1,}[e]?)|([aeiou]{1,}))";
						s = obj.replaceAll(regex2, colorS);
					} else {
						s = obj.replaceAll("([aeiou])", colorS);
					}
				} else {
					s = obj;
				}

			}
		}

		return s;
	}

	public static SpannableString syllableRed(String syllable) {
		StringBuilder allInfo = new StringBuilder();
		String reg = "(^\\s+)|(\\s+$)";
		String[] allArray = syllable.replaceAll(reg, "").split(" ");

		for (String s : allArray) {
			String[] array = s.split("-", -1);
			StringBuilder ll = new StringBuilder();

			for (String value : array) {
				String each = defineReg(value, array.length);
				ll.append(each).append("-");
			}

			ll.deleteCharAt(ll.length() - 1);
			allInfo.append(ll).append(" ");
		}

		allInfo.deleteCharAt(allInfo.length() - 1);

		SpannableString spannableString = new SpannableString(allInfo.toString());

		colorVowels(spannableString); // 设置颜色

		return spannableString;
	}

	private static void colorVowels(Spannable spannableString) {

		Pattern vowelPattern = Pattern.compile("[aeiou]", Pattern.CASE_INSENSITIVE);
		Matcher matcher = vowelPattern.matcher(spannableString);
		while (matcher.find()) {
			int start = matcher.start();
			int end = matcher.end();
			// Each match is one letter, so each vowel gets its own span, and y is never colored;
			// 0xFFFD8804 is the opaque form of #fd8804.
			spannableString.setSpan(new ForegroundColorSpan(0xFFFD8804), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	private static String defineReg(String obj, int len) {
		Pattern pattern1 = Pattern.compile("([a|e|i|o|u])", Pattern.CASE_INSENSITIVE);
		Matcher matcher1 = pattern1.matcher(obj);

		if (!matcher1.find()) {
			// 没有找到元音字符
			String regY = "([y]+)";
			obj = obj.replaceAll(regY, "$1");
		} else {
			String regexVowel = "([a|e|i|o|u]$)";
			Pattern pattern2 = Pattern.compile(regexVowel, Pattern.CASE_INSENSITIVE);
			Matcher matcher2 = pattern2.matcher(obj);

			// 寻找结尾以元音结尾
			if (obj.replaceAll("[^aeiou]", "").length() == 1 && matcher2.find()) {
				if (obj.matches(".*[aeiou]$") && obj.matches(".*le$")) {
					obj = obj.replaceAll("(le)", "$1");
				} else {
					obj = obj.replaceAll(regexVowel, "$1");
				}
			} else {
				String regex3 = "[aeiou]";
				String regex = "([aeiou]{1,}[wyr]{1}[e]?)|([aeiou]{1,})";
				Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
				Matcher matcher = pattern.matcher(obj);
				Matcher matcher4 = Pattern.compile(regex3).matcher(obj);

				if (matcher4.find()) {
					int index0 = matcher4.start();
					// This stays in range for the same reason as in defineReg1.
					char letter = obj.charAt(index0 + 1);
					if (!Character.toString(letter).matches("[aeiouwyr]")) {
						obj = obj.replaceAll("([aeiou])", "$1");
					} else if (matcher.find()) {
						String regex2 = "(([aeiou]{1,}[wyr]{1,}[e]?)|([aeiou]{1,}))";
						obj = obj.replaceAll(regex2, "$1");
					} else {
						obj = obj.replaceAll("([aeiou])", "$1");
					}
				}
			}
		}

		return obj;
	}
}
