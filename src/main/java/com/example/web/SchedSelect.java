package com.example.web;

import com.example.model.Sched;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class SchedSelect extends HttpServlet
{
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
	{
		Sched schedread = new Sched();// instantiate a Sched object
		// Any tag other than "0" to "4" falls through and forwards here.
		RequestDispatcher dispatcher = request.getRequestDispatcher("default.html");
	    String forwardpage = "default.html";//set the default forward page

		String tag = request.getParameter("tag");//get the hidden tag parameter to figure out where
												 //we were coming from

		if(tag.equals("0"))//if this is the login page
		{
			//grab the username and password
			String user = request.getParameter("user");
			String pass = request.getParameter("pass");

			//create a cookie with the username
			Cookie c = new Cookie("username", user);
			response.addCookie(c);

			//create boolean flag for the result of the login, it tells us if the login was successful
			boolean flag;
			try
			{
				flag = schedread.login(user, pass);
			}
			catch(Exception e)
			{
				throw new ServletException("Unable to login: " +e.getMessage());
			}

			if(flag)//login successful,move to next page
			{
				//remember the logged in user in a fresh session
				HttpSession old = request.getSession(false);
				if(old != null)
				{
					// Dropping any session that existed before login means the logged-in user
					// always gets a new session rather than reusing one created while anonymous.
					old.invalidate();
				}
				// The session attribute, not the cookie, is what sessionUser reads to identify the
				// user on later requests.
				request.getSession(true).setAttribute("username", user);
				forwardpage = "menu.html";
			}
			else//login failed
			{
				forwardpage = "failLogin.html";
			}

			dispatcher = request.getRequestDispatcher(forwardpage);

		}
		else if(tag.equals("1"))//if this is the Add Personal Schedule page
		{
			//grab the days of the week
			String mon = request.getParameter("M");
			String tues = request.getParameter("T");
			String wed = request.getParameter("W");
			String thurs = request.getParameter("R");
			String fri = request.getParameter("F");

			//extract username from the login session
			String user = sessionUser(request);

			//add the schedule to the database, when someone is logged in
			try
			{
				// An empty name means nobody is logged in, so nothing is written and the user is
				// sent to login.html instead.
				if(!user.equals(""))
					schedread.addSchedule(user,mon,tues,wed,thurs,fri);
			}
			catch(Exception e)
			{
				throw new ServletException("Unable to add schedule: " +e.getMessage());
			}

			//set forward page to the menu, or to the login page when nobody is logged in
			forwardpage = user.equals("") ? "login.html" : "menu.html";
			dispatcher = request.getRequestDispatcher(forwardpage);


		}
		else if(tag.equals("2"))//if this is the find next available page
		{
			//extract username from the login session
			String user = sessionUser(request);

			//grab the usernames
			String user2 = request.getParameter("user2");
			String user3 = request.getParameter("user3");
			String user4 = request.getParameter("user4");


			//create arrays to hold the schedules of the current user and the other 3 users
			String sched[] = new String[5];
			String sched2[] = new String[5];
			String sched3[] = new String[5];
			String sched4[] = new String[5];

			//lookup the schedules from the database
			try
			{
				sched= schedread.lookupSchedule(user);
				sched2= schedread.lookupSchedule(user2);
				sched3= schedread.lookupSchedule(user3);
				sched4= schedread.lookupSchedule(user4);
			}
			catch(Exception e)
			{
				throw new ServletException("Unable to lookup schedule: " +e.getMessage());
			}

			//grab the users restrictions
			String restrictions = request.getParameter("restrictions");

			//load schedules into the Sched object
			schedread.putSched(0,0,sched[0]);
			schedread.putSched(0,1,sched[1]);
			schedread.putSched(0,2,sched[2]);
			schedread.putSched(0,3,sched[3]);
			schedread.putSched(0,4,sched[4]);
			schedread.putSched(1,0,sched2[0]);
			schedread.putSched(1,1,sched2[1]);
			schedread.putSched(1,2,sched2[2]);
			schedread.putSched(1,3,sched2[3]);
			schedread.putSched(1,4,sched2[4]);
			schedread.putSched(2,0,sched3[0]);
			schedread.putSched(2,1,sched3[1]);
			schedread.putSched(2,2,sched3[2]);
			schedread.putSched(2,3,sched3[3]);
			schedread.putSched(2,4,sched3[4]);
			schedread.putSched(3,0,sched4[0]);
			schedread.putSched(3,1,sched4[1]);
			schedread.putSched(3,2,sched4[2]);
			schedread.putSched(3,3,sched4[3]);
			schedread.putSched(3,4,sched4[4]);
			// Schedules and restrictions must all be loaded before getFreeTimes is called, since
			// it reads them.
			schedread.putRestrictions(restrictions);


			//read the free times for the days of the week
			String avail[] = schedread.getFreeTimes();
			List available = new ArrayList();
			// Assumes getFreeTimes returns at least five entries; a shorter array throws
			// ArrayIndexOutOfBoundsException.
			for(int i = 0; i < 5; i++)
			{
				available.add(avail[i]);
			}
			request.setAttribute("available", available);

			//set forward page to the result page
			forwardpage = "result.jsp";
			dispatcher = request.getRequestDispatcher(forwardpage);
		}
		else if(tag.equals("3"))//if this is the lookup page
		{
			String user = request.getParameter("user");
			String sched[] = new String[5];
			try
			{
				//lookup the schedule of "user"
				sched = schedread.lookupSchedule(user);
			}
			catch(Exception e)
			{
				throw new ServletException("Unable to login: " +e.getMessage());
			}

			List available = new ArrayList();
			for(int i = 0; i < 5; i++)
			{
				available.add(sched[i]);
			}
			request.setAttribute("available", available);
			request.setAttribute("user", user);
			dispatcher = request.getRequestDispatcher("lookup.jsp");

		}
		else if(tag.equals("4"))
		{
			String user = request.getParameter("user");
			String pass1 = request.getParameter("pass1");
			String pass2 = request.getParameter("pass2");
			String email = request.getParameter("email");


			// create a boolean to see if the account was created
			boolean flag;

			//verify that the passwords match
			if(pass1.equals(pass2))
			{
				//create an account
				try
				{
					// Reached only when both password fields match, so either one can be passed.
					flag = schedread.createAccount(user, pass1,email);
				}
				catch(Exception e)
				{
					throw new ServletException("Unable to login: " +e.getMessage());
				}

				if(flag)//account created successfuly
				{
					forwardpage = "login.html";
					dispatcher = request.getRequestDispatcher(forwardpage);

				}
				else//account creation failed
				{
					// addedUserFail.jsp tells the cases apart by this flag: "1" means account
					// creation failed, "2" means the passwords differ.
					request.setAttribute("flag", "1");
					dispatcher = request.getRequestDispatcher("addedUserFail.jsp");

				}
			}
			else
			{
				request.setAttribute("flag", "2");
				dispatcher = request.getRequestDispatcher("addedUserFail.jsp");
			}


		}

		// The connection is closed before forwarding, so the target page must not need the Sched
		// object.
		schedread.close();//the work is done, free the database connection
		dispatcher.forward(request, response);
	}

	/**
	 * Returns "" when there is no session or no "username" attribute, never null, so callers can
	 * call equals on the result.
	 */
	private static String sessionUser(HttpServletRequest request)
	{
		HttpSession session = request.getSession(false);
		if(session == null)
		{
			return "";
		}
		Object name = session.getAttribute("username");
		return name == null ? "" : name.toString();
	}
}
