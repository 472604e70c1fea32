/*
 * Read-only result of login or registration holding the account id, auth token and zipcode; it has
 * no setters, so the fields are filled reflectively.
 */
package com.solralor.keen.datatypes;

public class LoginRegisterResponseClass {

	private String id;
	private String token;
	private String zipcode;

	public String getId()
	{
		return id;
	}

	public String getToken()
	{
		return token;
	}

	public String getZipcode()
	{
		return zipcode;
	}

}
