/*
 * Exercises the running web application by posting form fields to its one address, with the "tag"
 * field choosing the action: 4 creates an account, 0 logs in, 1 saves the session user's weekday
 * schedule, 3 shows a named user's schedule and 2 finds shared free times. The default cookie
 * handler keeps the session cookie, so a login in one post carries over to the posts after it in
 * the same test. Tests then check the returned HTML for expected text, and one reads the database
 * directly.
 */
package com.example.web;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.Before;
import org.junit.Test;

//posts the application's forms to the Jetty that the build starts, as a browser does
public class SchedSelectIT
{
	/**
	 * Each run gets fresh user names, so the create-account steps do not meet names stored by
	 * earlier runs.
	 */
	private static final String PREFIX = "it" + System.currentTimeMillis();

	//each test is a new browser, which keeps its session cookie
	@Before
	public void keepSessionCookie()
	{
		// A new cookie store per test starts each test logged out, which the save-before-login
		// check relies on.
		CookieHandler.setDefault(new CookieManager());
	}

	//post the form fields, given as name and value pairs, and return the page that comes back
	private static String post(String... fields) throws Exception
	{
		String body = "";
		for(int i = 0; i < fields.length; i += 2)
		{
			// Only values are URL-encoded and no "&" precedes the first pair, so post("tag", "0",
			// "user", "a b") sends "tag=0&user=a+b".
			body += (i == 0 ? "" : "&") + fields[i] + "=" + URLEncoder.encode(fields[i+1], "UTF-8");
		}
		HttpURLConnection conn = (HttpURLConnection) new URL("http://localhost:8080/SchedSelect").openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		try(OutputStream out = conn.getOutputStream())
		{
			out.write(body.getBytes("UTF-8"));
		}
		// HttpURLConnection throws here on an error status, which fails the test.
		try(InputStream in = conn.getInputStream())
		{
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	//the password that the database keeps for the user
	private static String storedPassword(String user) throws Exception
	{
		// The database address and password come from system properties that the build must set.
		try(Connection conn = DriverManager.getConnection(System.getProperty("sched.db.url"), "scheduser", System.getProperty("sched.db.password")))
		{
			PreparedStatement query = conn.prepareStatement("SELECT password FROM sched WHERE username = ?");
			query.setString(1, user);
			ResultSet result = query.executeQuery();
			// If no row matches, next() returns false and getString then throws.
			result.next();
			return result.getString("password");
		}
	}

	private static void createAndLogin(String user) throws Exception
	{
		post("tag", "4", "user", user, "pass1", "pw", "pass2", "pw", "email", user + "@example.com");
		post("tag", "0", "user", user, "pass", "pw");
	}

	private static void saveSchedule(String... days) throws Exception
	{
		// The five fields take the days in order, Monday first, as the look-up page shows.
		post("tag", "1", "M", days[0], "T", days[1], "W", days[2], "R", days[3], "F", days[4]);
	}

	@Test
	public void createsAnAccountAndRefusesATakenNameOrDifferingPasswords() throws Exception
	{
		String user = PREFIX + "new";
		assertTrue(post("tag", "4", "user", user, "pass1", "pw", "pass2", "pw", "email", "").contains("<h1>Log in</h1>"));
		// The password is not stored as it was typed.
		assertNotEquals("pw", storedPassword(user));
		assertTrue(post("tag", "4", "user", user, "pass1", "pw", "pass2", "pw", "email", "").contains("That user name is taken."));
		assertTrue(post("tag", "4", "user", user + "x", "pass1", "pw", "pass2", "px", "email", "").contains("The two passwords differ."));
	}

	@Test
	public void logsInAndRefusesAWrongPassword() throws Exception
	{
		String user = PREFIX + "login";
		post("tag", "4", "user", user, "pass1", "pw", "pass2", "pw", "email", "");
		assertTrue(post("tag", "0", "user", user, "pass", "wrong").contains("Login failed"));
		assertTrue(post("tag", "0", "user", user, "pass", "pw").contains("<h1>Menu</h1>"));
	}

	@Test
	public void savesMyScheduleAndLooksItUp() throws Exception
	{
		String user = PREFIX + "save";
		// Saving without a session returns the login page.
		assertTrue(post("tag", "1", "M", "9:00am-10:00am", "T", "", "W", "", "R", "", "F", "").contains("<h1>Log in</h1>"));
		createAndLogin(user);
		saveSchedule("9:00am-10:30am, 1:00pm-2:00pm", "", "11:00am-12:00pm", "", "3:00pm-4:00pm");
		String page = post("tag", "3", "user", user);
		assertTrue(page.contains("Schedule of " + user));
		assertTrue(page.contains("Monday: 9:00am-10:30am, 1:00pm-2:00pm</p>"));
		assertTrue(page.contains("Wednesday: 11:00am-12:00pm</p>"));
		assertTrue(page.contains("Friday: 3:00pm-4:00pm</p>"));
	}

	@Test
	public void findsTheFreeTimesIShareWithThreeOthers() throws Exception
	{
		String[] busy = {"9:00am-10:00am", "9:30am-11:00am, 1:00pm-2:00pm", "12:00pm-1:00pm", "3:00pm-3:30pm"};
		// free0 is created last, so it stays logged in and the request names the other three as
		// user2 to user4.
		for(int i = 3; i >= 0; i--)
		{
			createAndLogin(PREFIX + "free" + i);
			saveSchedule(busy[i], busy[i], busy[i], busy[i], "10:00am-11:00am");
		}
		String page = post("tag", "2", "user2", PREFIX + "free1", "user3", PREFIX + "free2", "user4", PREFIX + "free3",
			"restrictions", "8:00am-5:00pm");
		assertTrue(page.contains("Monday: 8:00am-9:00am, 11:00am-12:00pm, 2:00pm-3:00pm, 3:30pm-5:00pm</p>"));
		// Every user is busy 10:00-11:00 on Friday, so only that hour is missing.
		assertTrue(page.contains("Friday: 8:00am-10:00am, 11:00am-5:00pm</p>"));
	}
}
