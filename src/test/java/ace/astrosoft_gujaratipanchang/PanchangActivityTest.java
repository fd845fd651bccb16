/*
 * Robolectric tests for the behaviour MainActivity inherits from PanchangActivity: angle and clock
 * formatting, index-to-name lookups, yoga and month naming, samvat year counting and date
 * shifting, opening a data file from external storage, network checks and view styling. Each test
 * gets a fully set-up activity from start(), so the loaded names and typeface are ready before any
 * assertion runs.
 */
package ace.astrosoft_gujaratipanchang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PanchangActivityTest {

	private MainActivity activity;

	@Before
	public void start() {
		// The activity is built through setup() so that onCreate has loaded the names and typeface
		// that the lookups and styling use.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void formatsDegreesWithinSpan() {
		// 45.5 lies 15.5 degrees into its 30-degree span, so it shows as 15:30:00; the boolean
		// turns the seconds field on or off.
		assertEquals("15:30:00", activity.formatDegrees(45.5, true));
		assertEquals("15:30", activity.formatDegrees(45.5, false));
		// 29.9999 shows as 29:59:59 with seconds but rounds up to 30:00 without them, so minute
		// rounding can reach the span edge instead of wrapping to 00:00.
		assertEquals("29:59:59", activity.formatDegrees(29.9999, true));
		assertEquals("30:00", activity.formatDegrees(29.9999, false));
	}

	@Test
	public void formatsClock() {
		// Decimal hours are shown on a 12-hour clock: 13.5 gives 01:30 PM, 12 gives noon and 0
		// gives midnight.
		assertEquals("01:30 PM", activity.formatClock(13.5));
		assertEquals("12:00 PM", activity.formatClock(12));
		assertEquals("12:00 AM", activity.formatClock(0));
		// 9.995 hours rounds up to 10:00 rather than showing 09:59, and 25.5 wraps to 01:30 AM
		// with a leading plus.
		assertEquals("10:00 AM", activity.formatClock(9.995));
		assertEquals("+01:30 AM", activity.formatClock(25.5));
	}

	@Test
	public void findsPadaAndHoraLord() {
		// A larger argument can give a lower pada: 15 gives 1 and 5 gives 2.
		assertEquals(1, activity.getPada(15));
		assertEquals(2, activity.getPada(5));
		assertEquals("શનિ", activity.getHoraLord(100));
	}

	@Test
	public void namesByIndex() {
		// Each lookup returns the name at a zero-based index.
		assertEquals("રવિવાર", activity.getWeekday(0));
		assertEquals("અમાવસ્યા", activity.getTithi(29));
		assertEquals("વિષ્કુંભ", activity.getNakshatra(0));
		assertEquals("વિષ્ટિ", activity.getKaran(7));
		assertEquals("અમૃત", activity.getChoghadiyaLord(3));
		assertEquals("વિષ", activity.getChoghadiya(7));
		// An index outside a table, including a negative one, returns an empty string rather than
		// throwing.
		assertEquals("", activity.getWeekday(7));
		assertEquals("", activity.getTithi(-1));
		assertEquals("", activity.getNakshatra(27));
		assertEquals("", activity.getKaran(11));
		assertEquals("", activity.getChoghadiyaLord(7));
		assertEquals("", activity.getChoghadiya(8));
	}

	@Test
	public void picksYogType() {
		// The result depends on both arguments, and the pairs (0,0) and (7,1) both give the same
		// fallback name.
		assertEquals("પ્રબળ યોગ", activity.getYogType(0, 1));
		assertEquals("મરણ યોગ", activity.getYogType(0, 9));
		assertEquals("અમૃત", activity.getYogType(0, 25));
		assertEquals("સિદ્ધ યોગ", activity.getYogType(0, 0));
		assertEquals("સિદ્ધ યોગ", activity.getYogType(7, 1));
	}

	@Test
	public void countsSamvatYearsAndShiftsDates() {
		Date march = new GregorianCalendar(2024, Calendar.MARCH, 1).getTime();
		Date june = new GregorianCalendar(2024, Calendar.JUNE, 1).getTime();
		// Both dates fall in 2024, but each samvat count goes up by one between March and June.
		assertEquals(2080, activity.getVikramSamvat(march));
		assertEquals(2081, activity.getVikramSamvat(june));
		assertEquals(1945, activity.getShakaSamvat(march));
		assertEquals(1946, activity.getShakaSamvat(june));
		// Shifting by one is expected to equal 365 calendar days plus 6 hours, and a zero shift
		// returns the same Date instance.
		Calendar shifted = new GregorianCalendar(2024, Calendar.MARCH, 1);
		shifted.add(Calendar.DAY_OF_MONTH, 365);
		shifted.add(Calendar.HOUR_OF_DAY, 6);
		assertEquals(shifted.getTime(), activity.shiftDate(march, 1));
		assertSame(march, activity.shiftDate(march, 0));
	}

	@Test
	public void namesMasa() {
		// The same month name comes back bare or with a " - 1" or " - 2" suffix, depending on both
		// angle arguments.
		assertEquals("જેઠ", activity.getMasaName(40.0, 50.0));
		assertEquals("જેઠ - 1", activity.getMasaName(60.0, 50.0));
		assertEquals("વૈશાખ - 2", activity.getMasaName(58.0, 48.0));
	}

	@Test
	public void opensDataFileOnlyWhenPresent() {
		// A missing file yields null and a toast instead of an exception.
		assertNull(activity.openDatabase("missing"));
		assertEquals("Data file not exist", ShadowToast.getTextOfLatestToast());

		// A one-row SQLite file is written to panchang/panchang.dat under external storage, the
		// path that openDatabase("panchang") is expected to read.
		File file = new File(Environment.getExternalStorageDirectory(), "panchang/panchang.dat");
		file.getParentFile().mkdirs();
		SQLiteDatabase made = SQLiteDatabase.openOrCreateDatabase(file, null);
		made.execSQL("CREATE TABLE days (name TEXT)");
		made.execSQL("INSERT INTO days VALUES ('પૂર્ણિમા')");
		made.close();
		SQLiteDatabase db = activity.openDatabase("panchang");
		Cursor cursor = db.rawQuery("SELECT name FROM days", null);
		assertTrue(cursor.moveToFirst());
		assertEquals("પૂર્ણિમા", cursor.getString(0));
		cursor.close();
		db.close();
	}

	@Test
	public void checksNetwork() {
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null manager counts as offline; the default shadow reports a connected network until
		// its active network is cleared.
		assertFalse(activity.isNetworkConnected(null));
		assertTrue(activity.isNetworkConnected(manager));
		shadowOf(manager).setActiveNetworkInfo(null);
		assertFalse(activity.isOnline(activity, manager));
	}

	@Test
	public void stylesViews() {
		// The row holds a label, a named text view, an empty view and a nested layout, so each
		// kind of child is styled.
		LinearLayout row = new LinearLayout(activity);
		TextView label = new TextView(activity);
		label.setText(" 12:30");
		TextView name = new TextView(activity);
		name.setText("રવિવાર");
		TextView empty = new TextView(activity);
		LinearLayout nested = new LinearLayout(activity);
		TextView inner = new TextView(activity);
		nested.addView(inner);
		row.addView(label);
		row.addView(name);
		row.addView(empty);
		row.addView(nested);
		Typeface before = empty.getTypeface();
		// Expected: the time label is trimmed and kept in the default font at 12sp, named text
		// gets the loaded typeface at 14sp, and the empty view keeps its font.
		activity.applyWidths(new int[] { 50, 80, 30, 0 }, row);
		assertEquals("12:30", label.getText().toString());
		assertSame(Typeface.DEFAULT, label.getTypeface());
		assertEquals(12f, label.getTextSize(), 0.01);
		assertSame(activity.typeface, name.getTypeface());
		assertEquals(14f, name.getTextSize(), 0.01);
		assertSame(before, empty.getTypeface());
		assertEquals(80, name.getLayoutParams().width);
		assertEquals(30, empty.getLayoutParams().width);
		assertEquals(50, inner.getLayoutParams().width);

		Button button = new Button(activity);
		// Both helpers are expected to set a bold style at 14sp.
		activity.styleTextViews(label);
		activity.styleButtons(button);
		for (TextView view : new TextView[] { label, button }) {
			assertEquals(Typeface.BOLD, view.getTypeface().getStyle());
			assertEquals(14f, view.getTextSize(), 0.01);
		}
	}

}
