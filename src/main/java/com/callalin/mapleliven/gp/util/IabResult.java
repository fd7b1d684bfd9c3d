/*
 * Pairs a numeric response code with a message; success means exactly code 0.
 */
package com.callalin.mapleliven.gp.util;

/**
 * The outcome of a billing call: the billing service's response code (0 is success, 7 item already
 * owned, ...) or one of IabHelper's own negative codes (-1005 user cancelled, ...), with a message.
 */
public class IabResult {
	int mResponse;
	String mMessage;

	public IabResult(int response, String message) {
		mResponse = response;
		mMessage = message;
	}

	public int getResponse() {
		return mResponse;
	}

	/**
	 * Every other code fails, including the helper's negative codes, such as -1005 when the user
	 * cancels.
	 */
	public boolean isSuccess() {
		return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		// This is the text that IabHelper's debug log prints.
		return "IabResult: " + mMessage + " (response " + mResponse + ")";
	}
}
