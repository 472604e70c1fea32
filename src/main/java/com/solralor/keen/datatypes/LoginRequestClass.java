/*
 * Login request body with email and password, set only through the constructor and read by the
 * serializer from the fields.
 */
package com.solralor.keen.datatypes;

public class LoginRequestClass {

	private String email;
	private String password;

	public LoginRequestClass(String email, String password)
	{
		this.email = email;
		this.password = password;
	}

}
