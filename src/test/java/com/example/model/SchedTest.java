/*
 * Tests the free-time search in Sched by loading four users' busy times for five weekdays plus one
 * restrictions window, then checking the times left free. Each expected string is the restrictions
 * window minus the union of every user's busy times, which are clipped to the window. The tests
 * cover overlapping, touching, nested and out-of-order busy ranges.
 */
package com.example.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SchedTest
{
	//load four users' weekday schedules and the restrictions as SchedSelect does, then find the free times
	private static String[] freeTimes(String restrictions, String[][] scheds)
	{
		Sched sched = new Sched();
		// The first index of putSched is the user (0 to 3) and the second is the weekday (0 to 4,
		// Monday first).
		for(int i = 0; i < 4; i++)
		{
			for(int j = 0; j < 5; j++)
			{
				sched.putSched(i, j, scheds[i][j]);
			}
		}
		sched.putRestrictions(restrictions);
		String avail[] = sched.getFreeTimes();
		sched.close();
		return avail;
	}

	//each user keeps the same busy times every weekday, so Monday tells the result
	private static String monday(String restrictions, String user1, String user2, String user3, String user4)
	{
		String[][] scheds = new String[4][5];
		for(int j = 0; j < 5; j++)
		{
			scheds[0][j] = user1;
			scheds[1][j] = user2;
			scheds[2][j] = user3;
			scheds[3][j] = user4;
		}
		// Index 0 is Monday's result.
		return freeTimes(restrictions, scheds)[0];
	}

	@Test
	public void findsTheFreeTimesFourUsersShareEachWeekday()
	{
		String[][] scheds = {
			{"9:00am-10:00am", "10:00am-11:00am", "9:00am-12:00pm", "12:00pm-1:00pm", "3:00pm-4:00pm"},
			{"9:30am-11:00am, 1:00pm-2:00pm", "10:00am-11:00am", "10:00am-11:00am", "12:00pm-1:00pm", "8:30am-9:00am"},
			{"12:00pm-1:00pm", "10:00am-11:00am", "2:00pm-4:00pm", "12:00pm-1:00pm", "3:00pm-4:00pm"},
			{"3:00pm-3:30pm", "10:00am-11:00am", "1:00pm-2:00pm", "11:30am-12:30pm", "3:30pm-4:30pm"}};
		// On Monday the busy union is 9:00-11:00, 12:00-2:00 and 3:00-3:30, which leaves
		// 8:00-9:00, 11:00-12:00, 2:00-3:00 and 3:30-5:00 within 8:00am-5:00pm.
		assertArrayEquals(new String[] {
			"8:00am-9:00am, 11:00am-12:00pm, 2:00pm-3:00pm, 3:30pm-5:00pm",
			"8:00am-10:00am, 11:00am-5:00pm",
			"8:00am-9:00am, 12:00pm-1:00pm, 4:00pm-5:00pm",
			"8:00am-11:30am, 1:00pm-5:00pm",
			"8:00am-8:30am, 9:00am-3:00pm, 4:30pm-5:00pm"}, freeTimes("8:00am-5:00pm", scheds));
		//a day that nobody is busy, and busy times outside the restrictions
		assertEquals("8:00am-5:00pm", monday("8:00am-5:00pm", "", "", "", ""));
		// 7:00-9:00 is cut to start at 9:00, 4:00-6:00 is cut to end at 4:00, and 6:30-7:00 lies
		// wholly outside, so 9:00am-4:00pm stays free.
		assertEquals("9:00am-4:00pm", monday("8:00am-5:00pm", "7:00am-9:00am", "4:00pm-6:00pm", "6:30pm-7:00pm", ""));
	}

	@Test
	public void readsOneAndTwoDigitHoursInEitherCase()
	{
		// Mixes "AM"/"am" and 8 with 12 as hours, and includes ranges like 9:05-10:30 whose
		// minutes are not whole hours.
		assertEquals("8:00am-9:05am, 10:30am-11:00am, 11:45am-12:00pm, 12:30pm-1:15pm, 2:45pm-6:00pm",
			monday("8:00AM-6:00PM", "9:05am-10:30AM", "1:15PM-2:45pm", "12:00pm-12:30pm", "11:00am-11:45am"));
	}

	@Test
	public void joinsBusyTimesThatOverlapContainOrTouchInAnyOrder()
	{
		// 9-10 and 10-10:30 touch and join 9:30-11 into 9-11, 1:30-2 lies inside 1-3, which joins
		// 12:30-1:30 into 12:30-3, and 3:45-4 lies inside 3:30-4:30.
		assertEquals("8:00am-9:00am, 11:00am-12:30pm, 3:00pm-3:30pm, 4:30pm-5:00pm",
			monday("8:00am-5:00pm", "10:00am-10:30am, 9:00am-10:00am", "9:30am-11:00am",
				"1:00pm-3:00pm, 1:30pm-2:00pm", "12:30pm-1:30pm, 3:45pm-4:00pm, 3:30pm-4:30pm"));
	}
}
