/*
 * Registration request body with email, password and zipcode, set only through the constructor and
 * read by the serializer from the fields.
 */
package com.solralor.keen.datatypes;

public class RegisterRequestClass {

	private String email;
	private String password;
	private String zipcode;

	public RegisterRequestClass(String email, String password, String zipcode)
	{
		this.email = email;
		this.password = password;
		this.zipcode = zipcode;
	}
}
