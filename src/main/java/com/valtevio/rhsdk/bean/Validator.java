/*
 * Tests strings against regular expressions. The public REGEX_ constants hold readable patterns: a
 * 4 to 16 character alphanumeric name with at least one letter, an 8 to 12 character
 * printable-ASCII password with a letter and a digit, a six-digit code, an 11-digit mobile number
 * starting with 1 and then 3 to 9, an email, an 18-character ID number, an http, https or ftp URL,
 * and a dotted IPv4 address. No is* method reads these constants. Each one decrypts its own
 * pattern from an int array at call time and passes it to Pattern.matches. No state is shared.
 */
package com.valtevio.rhsdk.bean;

import com.common.decrypt_string;

import java.util.regex.Pattern;

/**
 * 验证器
 */
public class Validator {
	/**
	 * 用户名正则<br>
	 * 4到16位（字母，数字）
	 */
	public static final String REGEX_USERNAME = "^(?=.*[a-zA-Z])[a-zA-Z0-9]{4,16}$";

	/**
	 * 密码正则<br>
	 * 8到12位（字母，数字,符号）
	 */
	public static final String REGEX_PASSWORD = "^(?=.*[a-zA-Z])(?=.*[0-9])[!-~]{8,12}$";

	/**
	 * 验证码正则<br>
	 * 6位数字
	 */
	public static final String REGEX_VER_CODE = "^\\d{6}$";

	/**
	 * 手机号正则<br>
	 * 中国国内手机号　长度为１１位
	 */
	public static final String REGEX_INLAND_MOBILE = "^1[3-9]\\d{9}$";

	/**
	 * 电子邮箱
	 */
	public static final String REGEX_EMAIL = "^[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}$";

	/**
	 * 身份证
	 */
	public static final String REGEX_ID_CARD = "^[1-9]\\d{5}(19|2\\d)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[1-2]\\d|3[0-1])\\d{3}[\\dX]$";

	/**
	 * http,https,ftp Url
	 */
	public static final String REGEX_URL = "^(https?|ftp)://[^\\s/$.?#].[^\\s]*$";

	/**
	 * IP Address
	 */
	public static final String REGEX_IP_ADDR = "^(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)$";

	/**
	 * 匹配用户名
	 */
	public static boolean isUserName(String username) {
		// Pattern.matches compiles the decrypted pattern again on every call, so repeated checks
		// repeat the decrypt and compile work. A null username reaches Pattern.matcher, which
		// throws NullPointerException.
		return Pattern.matches(decrypt_string.decrypt(new int[]{46524,226,148,131,129,146,150,231,221,145,198,253,145,230,225,149,231,221,145,198,253,145,230,140,145,133,225,199,136,144,141,138,193,152}), username);
	}

	/**
	 * 匹配密码
	 */
	public static boolean isPassword(String password) {
		// Pattern.matches uses Matcher.matches(), not find(), so the whole password must fit the
		// pattern; a matching substring alone returns false.
		return Pattern.matches(decrypt_string.decrypt(new int[]{37541,251,141,154,152,139,143,254,196,136,223,228,136,255,248,140,141,154,152,139,143,254,149,136,156,248,140,254,132,136,219,248,222,157,137,148,151,216,129}), password);
	}

	/**
	 * 匹配手机号
	 *
	 * @param mobile
	 *            手机号码
	 */
	public static boolean isInLandMobile(String mobile) {
		// Input that does not fit gives false. Only a decrypted pattern with bad syntax would
		// raise PatternSyntaxException, and that would happen on every call, since nothing is
		// cached.
		return Pattern.matches(decrypt_string.decrypt(new int[]{1458,236,131,233,129,159,139,239,238,214,201,139,207,150}), mobile);
	}

	/**
	 * 匹配电子邮箱
	 *
	 * @param email
	 *            电子邮箱址
	 */
	public static boolean isEmail(String email) {
		// No flags are passed, so matching is case-sensitive unless the decrypted pattern sets an
		// inline flag itself.
		return Pattern.matches(decrypt_string.decrypt(new int[]{59673,71,66,120,52,99,88,52,67,41,52,32,55,70,60,50,52,68,50,89,66,120,52,99,88,52,67,41,52,32,55,52,68,50,69,55,66,120,52,99,88,52,67,68,98,43,53,100,61}), email);
	}

	/**
	 * 匹配验证码
	 *
	 * @param code
	 *            验证码
	 */
	public static boolean isVerCode(String code) {
		// The code is tested exactly as given, with no trimming, so any surrounding spaces are
		// part of the whole-string match.
		return Pattern.matches(decrypt_string.decrypt(new int[]{5915,69,71,127,96,45,102,63}), code);
	}

	/**
	 * 匹配身份证
	 */
	public static boolean isIDCard(String cardId) {
		// Decryption and compilation run on every call, as in the methods above; this array is
		// among the longest, so the per-call cost grows with it.
		return Pattern.matches(decrypt_string.decrypt(new int[]{59603,141,136,226,254,234,142,143,183,168,230,174,251,226,234,175,225,143,183,250,143,183,168,225,174,251,227,136,226,254,234,142,175,226,136,227,254,225,142,250,251,227,136,226,254,234,142,175,136,226,254,225,142,143,183,175,224,136,227,254,226,142,250,143,183,168,224,174,136,143,183,139,142,247}), cardId);
	}

	/**
	 * 匹配Url
	 *
	 * @param url
	 *            URL
	 */
	public static boolean isUrl(String url) {
		// Only the pattern's match is tested; nothing here opens or resolves the URL.
		return Pattern.matches(decrypt_string.decrypt(new int[]{44790,168,222,158,130,130,134,133,201,138,144,130,134,223,204,217,217,173,168,170,133,217,210,216,201,213,171,216,173,168,170,133,171,220,210}), url);
	}

	/**
	 * 匹配IP地址(简单匹配，形如：192.168.0.0)
	 *
	 * @param addr
	 *            IP地址
	 */
	public static boolean isIPAddress(String addr) {
		// The address is checked only as text; nothing here resolves or connects to it.
		return Pattern.matches(decrypt_string.decrypt(new int[]{20525,115,5,31,24,118,29,0,24,112,81,31,118,29,0,25,112,118,29,0,20,112,81,118,29,28,112,18,118,29,0,20,112,118,29,0,20,112,18,4,113,3,5,31,24,118,29,0,24,112,81,31,118,29,0,25,112,118,29,0,20,112,81,118,29,28,112,18,118,29,0,20,112,118,29,0,20,112,18,4,113,3,5,31,24,118,29,0,24,112,81,31,118,29,0,25,112,118,29,0,20,112,81,118,29,28,112,18,118,29,0,20,112,118,29,0,20,112,18,4,113,3,5,31,24,118,29,0,24,112,81,31,118,29,0,25,112,118,29,0,20,112,81,118,29,28,112,18,118,29,0,20,112,118,29,0,20,112,18,4,9}), addr);
	}

}
