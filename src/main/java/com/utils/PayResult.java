/*
 * Splits an Alipay result string on ";" and keeps the resultStatus and result values; the memo
 * part matches neither prefix and is dropped.
 */
package com.utils;

/**
 * Parses Alipay's result string, resultStatus={...};memo={...};result={...}.
 */
public class PayResult {

	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String part : rawResult.split(";")) {
			// resultStatus has to be tested first, because "resultStatus" also starts with
			// "result" and would otherwise be taken as the result part.
			if (part.startsWith("resultStatus")) {
				resultStatus = valueOf(part, "resultStatus");
			} else if (part.startsWith("result")) {
				result = valueOf(part, "result");
			}
		}
	}

	private static String valueOf(String part, String key) {
		String prefix = key + "={";
		// The value is the text between "key={" and the last "}" of the part.
		return part.substring(part.indexOf(prefix) + prefix.length(), part.lastIndexOf("}"));
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
