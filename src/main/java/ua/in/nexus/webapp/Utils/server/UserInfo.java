/*
 * Plain holder for the four strings the sign-in and sign-up screens collect; every field starts
 * null and the setters store whatever they get, with no checks and no comparison of password and
 * repassword.
 */
package ua.in.nexus.webapp.Utils.server;

/**
 * What a member types on the sign-in and sign-up screens.
 */
public class UserInfo {

	private String login;
	private String email;
	private String password;
	private String repassword;

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getRepassword() {
		return repassword;
	}

	public void setRepassword(String repassword) {
		this.repassword = repassword;
	}
}
