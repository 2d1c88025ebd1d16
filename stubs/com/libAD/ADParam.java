package com.libAD;

/**
 * Stand-in for the host game SDK's ad parameters: the position an ad was opened for and its type.
 */
public class ADParam {
	public static final int AD_RESULT_FAIL = 1;

	private final String positionName;
	private final String type;

	public ADParam(String positionName, String type) {
		this.positionName = positionName;
		this.type = type;
	}

	public String getPositionName() {
		return positionName;
	}

	public String getType() {
		return type;
	}
}
