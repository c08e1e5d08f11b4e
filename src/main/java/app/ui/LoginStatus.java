package app.ui;

/**
 * Three login states. Common is used when the state is not known.
 */
public enum LoginStatus {
	/**
	 * 無確定的狀態
	 */
	Common,
	/**
	 * 已登入狀態
	 */
	Login,
	/**
	 * 已登出狀態
	 */
	Logout
}
