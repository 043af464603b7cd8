package com.example.model;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class Sched
{
	private String userString[][] = new String[MAX_USERS][MAX_DAYS];
	private String restrictionString = new String();
	public String availableString[] = new String[MAX_DAYS];
	/**
	 * parseScheds and combineScheds use only the first MAX_USERS entries.
	 */
	private schedule user[] = new schedule[MAX_USERS+1];
	private times restrictions;
	private schedule superSched;
	private schedule available;
	private final static int MAX_USERS = 4;
	private final static int MAX_DAYS = 5;
	private Connection conn;
	private Statement stmt;    

	public Sched()
	{
		for(int i = 0; i < MAX_USERS+1; i++)
			user[i] = new schedule();
		restrictions = new times();
		superSched = new schedule();
		available = new schedule();
		// Construct the connection to the database
		String url = System.getProperty("sched.db.url", "jdbc:mysql://db.example:8099/scheduler");
		// This local shadows the user field from here to the end of the constructor, so the loop
		// above must stay before it.
		String user = "scheduser";
		String password = System.getProperty("sched.db.password");
		try {
			Class.forName("org.gjt.mm.mysql.Driver").newInstance();
			// If this fails, conn stays null. The database methods then throw
			// NullPointerException, which their SQLException handlers do not catch.
			conn = DriverManager.getConnection(url, user, password);
			stmt = conn.createStatement();
		}
		catch(Exception e)
		{
			//report the connection failure; the database calls then fail too
			e.printStackTrace();
		}
	}

	/**
	 * i is the user, 0 to 3; j is the day, 0 to 4.
	 */
	public void putSched(int i, int j, String s)
	{
		userString[i][j] = s;
	}
	
	public void putRestrictions(String s)
	{
		restrictionString = s;
	}
	
	/**
	 * Mode 0 prints the raw strings, 1 the parsed user times, 3 the inverted times and 4 the
	 * available strings. Every mode except 4 also prints the super schedule. Each needs the step
	 * that fills it to have run first.
	 */
	public void displaySchedules(int i)
	{
		//Displays schedules in the same format as that from which they were parsed.
		if(i == 0)
		{
			for(int j = 0; j < MAX_USERS; j++)
			{
				System.out.println("\nUser " + (j+1) + ":");
				for(int k = 0; k < MAX_DAYS; k++)
					System.out.println(userString[j][k]);
			}
		}
		//Displays the schedules in a numerical format.
		//Used for human comprehension as opposed to a parser.
		else if(i == 1)
		{
			for(int j = 0; j < MAX_USERS; j++)
			{
				System.out.println("\nUser " + (j+1) + ":");
				for(int k = 0; k < MAX_DAYS; k++)
				{
					for(int m = 0; m < user[j].days.elementAt(k).size(); m++)
					{
						System.out.print(user[j].days.elementAt(k).elementAt(m).start);
						System.out.print("-");
						System.out.print(user[j].days.elementAt(k).elementAt(m).end);
						System.out.print(" ");
					}
					System.out.println("");
				}
			}
		}
		else if(i == 3)
		{
			System.out.println("\nInverted:");
			for(int j = 0; j < MAX_DAYS; j++)
			{
				for(int m = 0; m < available.days.elementAt(j).size(); m++)
				{
					System.out.print(available.days.elementAt(j).elementAt(m).start);
					System.out.print("-");
					System.out.print(available.days.elementAt(j).elementAt(m).end);
					System.out.print(" ");
				}
				System.out.println("");
			}
		}

		//Displays the available strings, otherwise the super schedule.
		if(i == 4)
		{
			System.out.println("\nAvailable:");
			for(int j = 0; j < MAX_DAYS; j++)
			{
				System.out.println(availableString[j] + " ");
			}
		}
		else
		{
			System.out.println("\nSuper Schedule:");
			for(int j = 0; j < MAX_DAYS; j++)
			{
				for(int m = 0; m < superSched.days.elementAt(j).size(); m++)
				{
					System.out.print(superSched.days.elementAt(j).elementAt(m).start);
					System.out.print("-");
					System.out.print(superSched.days.elementAt(j).elementAt(m).end);
					System.out.print(" ");
				}
				System.out.println("");
			}
		}
	}

	public String[] getFreeTimes()
	{
		// Each step reads what the step before it left, so this order is fixed. All userString
		// entries and restrictionString must be set first.
		parseScheds();
		combineScheds();
		invertSched();
		convertToString();

		//Returns the user availabilities.
		String[] avail = new String[MAX_DAYS];
		// A new array, so callers cannot replace the entries of availableString.
		avail[0] = availableString[0];
		avail[1] = availableString[1];
		avail[2] = availableString[2];
		avail[3] = availableString[3];
		avail[4] = availableString[4];
		
		return avail;
	}

	public void parseScheds()
	{
		char[] chars = new char[2];
		String temp;
		int time = 0;
		
		//parse the User's schedules.
		for(int i = 0; i < MAX_USERS; i++)
		{
			user[i].days.clear();
			for(int j = 0; j < MAX_DAYS; j++)
			{
				Vector day = new Vector();
				// Commas and spaces both split ranges, so a single range may contain neither. A
				// null entry makes StringTokenizer throw; an empty one gives a day with no busy
				// times.
				StringTokenizer st = new StringTokenizer(userString[i][j], ", ");
				
				while(st.hasMoreTokens()) //Parse such that I get time objects.
				{
					int start = 0; //Index of the start hours in the token.
					times cons = new times();
					
					//Set start and end time under cons and add cons to day.

					//Get start hours
					chars[0] = 'a'; chars[1] = 'a'; //Clear characters
					//Find the start token.
					temp = st.nextToken();
					// Copies the hour digits before the colon. With a one-digit hour, chars[1]
					// keeps its 'a', so isDigit rejects it. A token without a colon makes indexOf
					// return -1, and getChars throws.
					temp.getChars(start, temp.indexOf(':'), chars, 0);
					
					if(Character.isDigit(chars[0]))
					{
						time = (chars[0] - 48);
						time = time * 10;
					}
					if(Character.isDigit(chars[1]))
					{
						time += (chars[1] - 48);
							
					}
					// A one-digit hour that is 1, as in "1:00pm", was read as 10 because only
					// chars[0] counted; dividing brings it back to 1.
					if((temp.indexOf(':')-start) == 1 && chars[0] == '1')
						time = time / 10;
					// For "9:30am" the hour reads as 90, so hours is 9000; the branch below gives
					// 900 and moves start to the minutes at index 2. For "10:15am" hours stays
					// 1000 and start skips three characters to reach "15".
					int hours = time*100;
					
					//Move the index to the minutes.
					if(hours > 1200)
					{
						hours = hours / 10;
						start += 2;
					}
					else if(hours > 99 && hours < 200)
					{
						start += 2;
					}
					else
						start += 3;
					chars[0] = 0;
					chars[1] = 0;
					temp.getChars(start, start+2, chars, 0);
					time = hours + (10*(chars[0] - 48) + (chars[1] - 48));
					// A 'p' right after the minutes adds 1200 only below 1200, so "1:00pm" becomes
					// 1300 while "12:30pm" stays 1230. Any other letter leaves the time unchanged.
					if((temp.charAt(start+2) == 'p' || temp.charAt(start+2) == 'P') && time < 1200)
					{
						time = time + 1200;
					}
					
					//time is the start time.
					cons.start = time;
					
					//Get end hours
					chars[0] = 'a'; chars[1] = 'a'; //Clear characters
					// The end part starts right after the dash, and its hour ends at the last
					// colon, so a token must have the form start-end with a colon in each half.
					int end = temp.indexOf('-') + 1;
					temp.getChars(end, temp.lastIndexOf(':'), chars, 0);
					
					if(Character.isDigit(chars[0]))
					{
						time = (chars[0] - 48);
						time = time * 10;
					}
					if(Character.isDigit(chars[1]))
					{
						time += (chars[1] - 48);
							
					}
					if((temp.lastIndexOf(':')-end) == 1 && chars[0] == '1')
					{
						time = time / 10;
					}
					
					hours = time*100;
					if(hours > 1200)
					{
						hours = hours / 10;
						end += 2;
					}
					else if(hours > 99 && hours < 200)
					{
						end+=2;
					}
					else
						end+=3;

					chars[0] = 0;
					chars[1] = 0;
					temp.getChars(end, end+2, chars, 0);
					time = hours + (10*(chars[0] - 48) + (chars[1] - 48));
					
					if((temp.charAt(end+2) =='p' || temp.charAt(end+2) == 'P') && time < 1200)
					{
						time = time + 1200;
					}
					//time is the end time.
					cons.end = time;

					day.add(cons);
					
					// Reset so a token whose hour begins with a non-digit does not add to the
					// previous token's value.
					time = 0;
				}
				user[i].days.add(day);
			}
		}
		//parse the user availabilities.
		int start = 0;
		chars[0] = 'a'; chars[1] = 'a'; //Clear characters
		// The restrictions are a single range in the same format, parsed without tokenizing; they
		// bound the free times of every day.
		temp = restrictionString;

		//Find the start token.
		temp.getChars(start, temp.indexOf(':'), chars, 0);
					
		if(Character.isDigit(chars[0]))
		{
			time = (chars[0] - 48);
			time = time * 10;
		}
		if(Character.isDigit(chars[1]))
		{
			time += (chars[1] - 48);
		}
		if((temp.indexOf(':')-start) == 1 && chars[0] == '1')
			time = time / 10;
		int hours = time*100;
					
		if(hours > 1200)
		{
			hours = hours / 10;
			start += 2;
		}
		else if(hours > 99 && hours < 200)
		{
			start += 2;
		}
		else
			start += 3;
					
		chars[0] = 0; chars[1] = 0;
		temp.getChars(start, start+2, chars, 0);
		time = hours + (10*(chars[0] - 48) + (chars[1] - 48));

		if((temp.charAt(start+2) == 'p' || temp.charAt(start+2) == 'P') && time < 1200)
		{
			time = time + 1200;
		}
		//time is the start time.
		restrictions.start = time;
					
		//Get end hours
		chars[0] = 'a'; chars[1] = 'a'; //Clear characters
		int end = temp.indexOf('-') + 1;
		temp.getChars(end, temp.lastIndexOf(':'), chars, 0);
		
		if(Character.isDigit(chars[0]))
		{
			time = (chars[0] - 48);
			time = time * 10;
		}
		if(Character.isDigit(chars[1]))
		{
			time += (chars[1] - 48);
			
		}
		if((temp.lastIndexOf(':')-end) == 1 && chars[0] == '1')
		{
			time = time / 10;
		}
		
		hours = time*100;
		if(hours > 1200)
		{
			hours = hours / 10;
			end += 2;
		}
		else if(hours > 99 && hours < 200)
		{
			end+=2;
		}
		else
			end+=3;
		chars[0] = 0;
		chars[1] = 0;
		temp.getChars(end, end+2, chars, 0);
		time = hours + (10*(chars[0] - 48) + (chars[1] - 48));
		
		if((temp.charAt(end+2) =='p' || temp.charAt(end+2) == 'P') && time < 1200)
		{
			time = time + 1200;
		}
		//time is the end time.
		restrictions.end = time;
		System.out.print(restrictions.end);
	}
	
	public void combineScheds()
	{
		superSched.days.clear();
		// The new day vectors keep user[0]'s lists unchanged by the adds below. The times objects
		// inside are shared, though, so widening an entry while merging also changes the parsed
		// user entry.
		for(int i = 0; i < user[0].days.size(); i++)
			superSched.days.add(new Vector<times>(user[0].days.elementAt(i)));
		// Days are added by index, so each user needs at least as many days as user[0];
		// parseScheds gives every user MAX_DAYS.
		for(int i = 0; i < user[1].days.size(); i++)
		{
			for(int j = 0; j < user[1].days.elementAt(i).size(); j++)
				superSched.days.elementAt(i).add(user[1].days.elementAt(i).elementAt(j));
		}
		for(int i = 0; i < user[2].days.size(); i++)
		{
			for(int j = 0; j < user[2].days.elementAt(i).size(); j++)
				superSched.days.elementAt(i).add(user[2].days.elementAt(i).elementAt(j));
		}
		for(int i = 0; i < user[3].days.size(); i++)
		{
			for(int j = 0; j < user[3].days.elementAt(i).size(); j++)
				superSched.days.elementAt(i).add(user[3].days.elementAt(i).elementAt(j));
		}
		boolean removed = false;
		
		//Removes duplicates by combining overlaps.
		for(int i = 0; i < superSched.days.size(); i++)
		{
			// A merge can widen an entry so it overlaps one already passed, so passes repeat until
			// one changes nothing.
			int changes = 1;
			//Repeat until a pass over the day makes no changes.
			while(changes != 0)
			{
				changes = 0;
				for(int j = 0; j < superSched.days.elementAt(i).size(); j++)
				{
					// The removed flag stops the scan over k once j is removed, because index j
					// then points at a different entry.
					for(int k = 0; k < j && removed==false; k++)
					{
						//Check for overlaps.
						if(superSched.days.elementAt(i).elementAt(j).start > superSched.days.elementAt(i).elementAt(k).start)
						{
							if(superSched.days.elementAt(i).elementAt(j).end > superSched.days.elementAt(i).elementAt(k).end)
							{
								// Ranges that only touch, such as 900-1000 and 1000-1100, also
								// merge, giving 900-1100.
								if(superSched.days.elementAt(i).elementAt(j).start <= superSched.days.elementAt(i).elementAt(k).end)
								{
									//Overlap, combining j into k.
									superSched.days.elementAt(i).elementAt(k).end = superSched.days.elementAt(i).elementAt(j).end;
									superSched.days.elementAt(i).remove(j);
									// Step back so the entry that shifted into position j is
									// checked next.
									j--;
									removed = true;
									changes++;
								}
							}
							else
							{
								//j lies within k, remove j.
								superSched.days.elementAt(i).remove(j);
								j--;
								removed = true;
								changes++;
							}
						}
						else if(superSched.days.elementAt(i).elementAt(j).start <= superSched.days.elementAt(i).elementAt(k).start)
						{
							// Equal starts land in this branch. The entry with the later end is
							// kept, and of two identical entries one is removed.
							if(superSched.days.elementAt(i).elementAt(j).end < superSched.days.elementAt(i).elementAt(k).end)
							{
								if(superSched.days.elementAt(i).elementAt(j).end >= superSched.days.elementAt(i).elementAt(k).start)
								{
									//Overlap, combining j into k.
									superSched.days.elementAt(i).elementAt(k).start = superSched.days.elementAt(i).elementAt(j).start;
									superSched.days.elementAt(i).remove(j);
									j--;
									removed= true;
									changes++;
								}
							}
							else
							{
								//k lies within j, remove k.
								superSched.days.elementAt(i).remove(k);
								// Removing k, which lies before j, shifts j down by one as well.
								j--;
								removed = true;
								changes++;
							}
						}
					}
					removed = false;
				}
			}
		}
		boolean inserted = false;

		//Arrange in order by start times.
		for(int i = 0; i < superSched.days.size(); i++)
		{
			for(int j = 0; j < superSched.days.elementAt(i).size(); j++)
			{
				//Search for any earlier place with a later start to insert j.
				inserted = false;
				for(int k = 0; k < j && inserted == false; k++)
				{
					if(superSched.days.elementAt(i).elementAt(j).start < superSched.days.elementAt(i).elementAt(k).start)
					{
						// Inserting at k pushes entry j to j+1, which is then removed. invertSched
						// relies on this ordering by start.
						superSched.days.elementAt(i).insertElementAt(superSched.days.elementAt(i).elementAt(j), k);
						superSched.days.elementAt(i).removeElementAt(j+1);
						inserted = true;
					}
				}
			}
		}
	}
	
	public void invertSched()
	{
		available.days.clear();
		for(int i = 0; i < MAX_DAYS; i++)
		{
			times temp = new times();
			Vector availDay = new Vector();
			temp.start = restrictions.start;
			if(superSched.days.elementAt(i).isEmpty())
			{
				//Nobody is busy this day, so all of the restricted time is free.
				temp.end = restrictions.end;
				availDay.add(temp);
				available.days.add(availDay);
				continue;
			}
			// Needs superSched merged and sorted. Free gaps lie before the first busy time,
			// between each pair, and after the last.
			temp.end = superSched.days.elementAt(i).elementAt(0).start;
			availDay.add(temp);
			
			for(int j = 1; j < superSched.days.elementAt(i).size(); j++)
			{
				//The gap between consecutive busy times is free time.
				temp = new times();
				temp.start = superSched.days.elementAt(i).elementAt(j-1).end;
				temp.end = superSched.days.elementAt(i).elementAt(j).start;
				availDay.add(temp);
			}
			temp = new times();
			temp.start = superSched.days.elementAt(i).elementAt(superSched.days.elementAt(i).size()-1).end;
			temp.end = restrictions.end;
			availDay.add(temp);
			//Keep only the free times within the restrictions.
			for(int j = availDay.size() - 1; j >= 0; j--)
			{
				// With restrictions 900-1700 and busy times 800-930 and 1300-1400, the gaps
				// 900-800, 930-1300 and 1400-1700 become 930-1300 and 1400-1700; the first ends
				// before it starts and is dropped. Walking backward keeps removals from skipping
				// entries.
				temp = (times) availDay.elementAt(j);
				temp.start = Math.max(temp.start, restrictions.start);
				temp.end = Math.min(temp.end, restrictions.end);
				if(temp.start >= temp.end)
					availDay.remove(j);
			}
			available.days.add(availDay);
		}
	}
	
	public void convertToString()
	{
		//Converts times such as 1030 into strings such as 10:30am.
		availableString = new String[MAX_DAYS];
		boolean am;
		int start;
		for(int i = 0; i < MAX_DAYS; i++)
		{
			int tempSize = available.days.elementAt(i).size();
			for(int j = 0; j < tempSize; j++)
			{
				
				start = available.days.elementAt(i).elementAt(j).start;
				int end = available.days.elementAt(i).elementAt(j).end;
				int minutes = 0;
				int hour = 0;
				// Example: 1330 has hour 13 and falls to the last branch, giving "1:30pm". 1200
				// gives "12:00pm", 2400 gives "12:00am", and 905 is padded to "9:05am".
				if(start/100 == 12)
				{
					am = false;
					hour=start/100;
				}
				else if(start/100 < 13)
				{
					am = true;
					hour=start/100;
				}
				else if(start/100 == 24)
				{
					am = true;
					hour = start/100 - 12;
				}
				else
				{
					am = false;
					hour = start/100 - 12;
				}
				minutes = start%100;
				if(minutes < 10)
					availableString[i] += hour + ":0" + minutes;
				else
					availableString[i] += hour + ":" + minutes;
				if(am == true)
					availableString[i] += "am";
				else
					availableString[i] += "pm";
				availableString[i] += "-";
				if(end/100 == 12)
				{
					am = false;
					hour=end/100;
				}
				else if(end/100 < 13)
				{
					am = true;
					hour=end/100;
				}
				else if(end/100 == 24)
				{
					am = true;
					hour = end/100 - 12;
				}
				else
				{
					am = false;
					hour = end/100 - 12;
				}
				minutes = end%100;
				if(minutes < 10)
					availableString[i] += hour + ":0" + minutes;
				else
					availableString[i] += hour + ":" + minutes;
				if(am == true)
					availableString[i] += "am";
				else
					availableString[i] += "pm";
				if(j < tempSize-1)
					availableString[i] += ", ";
			}
			//Remove the "null" left at the beginning by the first concatenation; a day without free time stays empty.
			availableString[i] = tempSize == 0 ? "" : availableString[i].substring(4);
		}
	}

	/**
	 * days holds one list per weekday, each a list of busy or free ranges.
	 */
	private class schedule
	{
		schedule()
		{
			days = new Vector<Vector<times>>();
		}
	
		Vector<Vector<times>> days; //Days.
	}

	/**
	 * Times are stored as hour*100+minutes on a 24-hour clock, for example 1330 for 1:30pm.
	 */
	private class times
	{
		int start;
		int end;
	}
  
	/**
	 * Looks up the give username in the database to check for a username and password match.
	 * 
	 * @param username the username to lookup in the database.
	 * @param password the password to check 
	 * @return if the username and password combination matches the one in the database returns true, otherwise false.
	 * @throws Exception any errors that occur in the implementation.
	 */
	public boolean login(String username, String password) throws Exception
	{
		SQLException exception = null;
		boolean auth = false;
		try
		{
			// query the database to find the username:password combination
			String getQuery = "SELECT password FROM sched WHERE username = ?";
			PreparedStatement query = conn.prepareStatement(getQuery);
			query.setString(1, username);
			ResultSet result = query.executeQuery();
  	       
			// look at all the returned usernames and passwords to see if we have a match
			while(result.next())
			{
				// the stored password is "salt:hash", so hash the given one with the same salt
				String stored = result.getString("password");
				// A stored value without a colon, or with an empty salt, never matches.
				int colon = stored.indexOf(':');
				// Rehashes with the stored salt and compares the whole "salt:hash" strings without
				// stopping at the first difference. A salt that is not valid Base64 throws
				// IllegalArgumentException out of this method.
				if(colon > 0 && MessageDigest.isEqual(hashPassword(password, Base64.getDecoder().decode(stored.substring(0, colon))).getBytes(), stored.getBytes()))
				auth = true;
			}
		}
		catch(SQLException e)
		{
			// record the exception to rethrow
			e.printStackTrace();
			exception = e;
		}
		// throw the exception that occured accessing the database
		if(exception != null)
		{
			throw exception;
		}

		// return the authorization status of the username:password combination
		return auth;
	}
  
	/**
	 * Adds the given username and password combination to the database.
	 * 
	 * @param username the username to save to the database.
	 * @param password the password associated with the given username.
	 * @param email the email address to save with the username and password.
	 * @return if the username is not already taken true otherwise false.
	 * @throws Exception any errors that occur in the implementation.
	 */
	public boolean createAccount(String username, String password, String email) throws Exception
	{
		// setup the variables to trap the exception and the state of the database query
		SQLException exception = null;
		boolean added = false;
  	
		try
		{
			//check if username already exists
			String getQuery = "SELECT * FROM sched WHERE username = ?";
			PreparedStatement query = conn.prepareStatement(getQuery);
			query.setString(1, username);
			ResultSet result = query.executeQuery();
          
			// An existing row means the name is taken; nothing is written and false is returned.
			if(!result.next())
			{
				// query the database to add our data to the database
				String updateQuery = "INSERT INTO sched(username, password, email) VALUES (?, ?, ?)";
				PreparedStatement update = conn.prepareStatement(updateQuery);
				update.setString(1, username);
				// Each account gets its own 16 random bytes, so equal passwords store different
				// hashes.
				byte[] salt = new byte[16];
				new SecureRandom().nextBytes(salt);
				update.setString(2, hashPassword(password, salt));
				update.setString(3, email);
				update.executeUpdate();
  	         
				// we have added our data to the database
				added = true;
			}
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			exception = e;
		}
  	      
		if(exception != null)
		{
			throw exception;
		}
		// return if the insertion of the data was successful
		return added;
	}

	/**
	 * Looks up the given user's schedule if it is in the database.
	 * 
	 * @param username - a string representing the username to lookup.
	 * @return a string array of each week day corresponding to each element of the array.
	 * @throws Exception any errors that occur in the implementation.
	 */
	public String[] lookupSchedule(String username) throws Exception
	{
		// setup the variables to trap the exception and the state of the database query
		SQLException exception = null;
		// Every day stays null when the username has no row.
		String[] schedule = new String[MAX_DAYS];
		schedule[0] = schedule[1] = schedule[2] = schedule[3] = schedule[4] = null;
		
		try
		{
			// setup to query to the database
			String getQuery = "SELECT * FROM sched WHERE username = ?";
			PreparedStatement query = conn.prepareStatement(getQuery);
			query.setString(1, username);
			ResultSet result = query.executeQuery();
			
			//check if there was a result
			if(result.next())
			{
				//get the schedule from the database
				schedule[0] = result.getString("monday");
				schedule[1] = result.getString("tuesday");
				schedule[2] = result.getString("wednesday");
				schedule[3] = result.getString("thursday");
				schedule[4] = result.getString("friday");
			}	
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			exception = e;
		}
		if(exception != null)
		{
			throw exception;
		}
  	
		//return the array of strings
		return schedule;
	}
  
	/**
	 * Adds the given string for each day of the week to the user's account
	 * 
	 * @param username : the username associated with the given schedule.
	 * @param monday : the schedule for monday.
	 * @param tuesday : the schedule for tuesday.
	 * @param wednesday : the schedule for wednesday.
	 * @param thursday : the schedule for thursday.
	 * @param friday : the schedule for friday.
	 * 
	 * @throws Exception any exceptions that occur setting the schedule in the database.
	 */
	public void addSchedule(String username, String monday, String tuesday,
			String wednesday, String thursday, String friday) throws Exception
	{
		// setup the variables to trap the exception
		SQLException exception = null;
  	      
		try
		{
			// update the user's record with the schedule strings
			String updateQuery = "UPDATE sched SET monday = ?, tuesday = ?, wednesday = ?, thursday = ?, friday = ? WHERE username = ?;";
			PreparedStatement update = conn.prepareStatement(updateQuery);
			update.setString(1, monday);
			update.setString(2, tuesday);
			update.setString(3, wednesday);
			update.setString(4, thursday);
			update.setString(5, friday);
			update.setString(6, username);
			// An unknown username matches no row, so nothing is stored and no error is raised.
			update.executeUpdate();
		}
		catch(SQLException e)
		{
			// save the occured exception
			e.printStackTrace();
			exception = e;
		}
		// throw the saved exception
		if(exception != null)
		{
			throw exception;
		}
	}
  	
	/**
	 * Hashes the password slowly with the given salt, in the form the database keeps.
	 * 
	 * @param password the password to hash.
	 * @param salt the random bytes that make the hash the account's own.
	 * @return "salt:hash", both in Base64.
	 * @throws Exception if the hash is not available.
	 */
	private static String hashPassword(String password, byte[] salt) throws Exception
	{
		// 600000 rounds producing 192 bits. The 16-byte salt encodes to 24 characters and the
		// 24-byte hash to 32, so the stored string is 57 characters. The password column must hold
		// all of it for login to match.
		byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(new PBEKeySpec(password.toCharArray(), salt, 600000, 192)).getEncoded();
		return Base64.getEncoder().encodeToString(salt) + ":" + Base64.getEncoder().encodeToString(hash);
	}

	public void close()
	{
		if(conn != null)
		{
			try
			{
				// close the database connection
				conn.close();
			}
			catch(Exception e)
			{
				// do nothing when an exception occurs
			}
		}
	}
}
