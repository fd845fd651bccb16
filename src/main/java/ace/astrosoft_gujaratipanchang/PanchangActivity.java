/*
 * Shared base Activity for panchang screens: it holds Gujarati name lists, degree and clock
 * formatting, date shifting for era years, data-file opening, network checks and view styling.
 * loadResources fills the months, grahaOrder and yogas arrays and the typeface that later methods
 * read, so it must run before getMasaName, getHoraLord, getYogType or the styling helpers. Numeric
 * helpers take longitudes in degrees or times in decimal hours and return padded text or
 * index-based names, with most lookups returning an empty string for out-of-range indexes.
 */
package ace.astrosoft_gujaratipanchang;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public abstract class PanchangActivity extends Activity {

	public int yogaIndex;
	public Typeface typeface;

	public String[] pakshas;
	public String[] months;
	public String[] rashis;
	public String[] grahas;
	public String[] nakshatras;
	public String[] yogas;
	public String[] directions;
	public String[] muhurats;
	public String[] grahaOrder;
	public int[] monthDayCounts = new int[] { 3, 6, 4, 2, 1, 4, 6, 3, 5, 7, 7, 5 };

	/**
	 * Each array comes from splitting one comma-separated literal, so its entry order is the index
	 * order callers rely on. getHoraLord needs grahaOrder to hold nine entries, and getYogType
	 * needs yogas to hold at least four. Calling this again replaces every array and creates a new
	 * Typeface.
	 */
	void loadResources(AssetManager assetManager) {

		typeface = Typeface.createFromAsset(assetManager, "shruti.ttf");

		rashis = "મેષ,વૃષભ,મિથુન,કર્ક,સિંહ,કન્યા,તુલા,વૃશ્ચિક,ધનુ,મકર,કુંભ,મીન".split(",");
		grahas = "લગ્ન,સૂર્ય,ચન્દ્ર,મંગળ,બુધ,ગુરુ,શુક્ર,શનિ,રાહુ,કેતુ".split(",");
		grahaOrder = "કેતુ,શુક્ર,સૂર્ય,ચન્દ્ર,મંગળ,રાહુ,ગુરુ,શનિ,બુધ".split(",");
		nakshatras = "અશ્વિની,ભરણી,કૃતિકા,રોહિણી,મૃગશીર્ષ,આર્દ્રા,પુનર્વસુ,પુષ્ય,આશ્લેષા,મઘા,પૂર્વાફાલ્ગુની,ઉત્તરાફાલ્ગુની,હસ્ત,ચિત્રા,સ્વાતિ,વિશાખા,અનુરાધા,જ્યેષ્ઠા,મૂળ,પૂર્વાષાઢા,ઉત્તરાષાઢા,શ્રવણ,ધનિષ્ઠા,શતતારકા,પૂર્વાભાદ્રપદા,ઉત્તરાભાદ્રપદા,રેવતી".split(",");
		months = "ચૈતર,વૈશાખ,જેઠ,અષાડ,શ્રાવણ,ભાદરવો,આસો,કારતક,માગશર,પોષ,મહા,ફાગણ".split(",");
		pakshas = "શુક્લપક્ષ,કૃષ્ણપક્ષ".split(",");
		muhurats = "રાહુ દાક,યમઘંદ,ગુલ્લીકાઈ,દ્રુમ  મુહુર્ત-1,દ્રુમ  મુહુર્ત-2,અભિજિત મુહુર્ત".split(",");
		directions = "પશ્ચિમ,દક્ષિણ,પૂર્વ,ઉત્તર".split(",");
		yogas = "અમૃત,સિદ્ધ યોગ,મરણ યોગ,પ્રબળ યોગ".split(",");

	}

	/**
	 * Reduces the angle to its place within a 30-degree span, then splits the fraction into
	 * minutes and seconds by truncation. Example: 45.5125 becomes 15.5125, which is 15 degrees,
	 * 30.75 minutes and 45 seconds, giving "15:30:45" with seconds. Without seconds, 30 or more
	 * seconds round the minutes up, giving "15:31".
	 */
	public String formatDegrees(double degrees, boolean includeSeconds) {
		degrees = degrees % 30;
		int deg = (int) degrees;
		double temp = (degrees - deg) * 60;
		int min = (int) temp;
		temp = (temp - min) * 60;
		int sec = (int) temp;
		NumberFormat format = new DecimalFormat("00");
		if (includeSeconds) {
			return format.format(deg) + ":" + format.format(min) + ":" + format.format(sec);
		} else {
			if (sec >= 30)
				min += 1;
			// The carry can push degrees to 30, because no further wrap is done. For example,
			// 29.9999 gives 29 degrees, 59 minutes and 59 seconds, which rounds to "30:00".
			if (min == 60) {
				deg = deg + 1;
				min = 0;
			}
			return format.format(deg) + ":" + format.format(min);
		}
	}

	/**
	 * Converts decimal hours to 12-hour text. A value above 24 after the nudge gets a "+" prefix
	 * and wraps into the next day, so 25.5 becomes 25.5083 and prints "+01:30 AM".
	 */
	public String formatClock(double hours) {
		String prefix = "";
		// The nudge lets values just short of a whole minute roll over before minutes are
		// truncated. For example, 9.995 alone would print "09:59 AM", but with the nudge it
		// becomes 10.0033 and prints "10:00 AM".
		hours += 0.0083;
		if (hours > 24) {
			prefix = "+";
		}
		hours = hours % 24;
		int hr = (int) hours;
		double temp = (hours % 1) * 60;
		int min = (int) temp;
		NumberFormat format = new DecimalFormat("00");
		// Hour 0 is shown as 12 AM and hour 12 as 12 PM.
		if (hr >= 12) {
			hr = hr % 12;
			if (hr == 0)
				hr = 12;
			return prefix + format.format(hr) + ":" + format.format(min) + " PM";
		} else {
			if (hr == 0)
				hr = 12;
			return prefix + format.format(hr) + ":" + format.format(min) + " AM";
		}
	}

	/**
	 * Each 10/3-degree step maps cyclically to 1 through 4. For example, longitude 15 gives (int)
	 * 4.5 = 4, and 4 % 4 = 0, so the result is pada 1.
	 */
	public int getPada(double longitude) {
		int pada = (int) (longitude * 3 / 10) % 4;
		return pada + 1;
	}

	/**
	 * Counts whole 40/3-degree spans and cycles them through the nine grahaOrder entries. For
	 * example, 100 degrees gives 7.5, truncated to 7, so grahaOrder[7] is returned. A longitude at
	 * or below -40/3 gives a negative index and throws ArrayIndexOutOfBoundsException.
	 */
	public String getHoraLord(double longitude) {
		longitude = longitude * 3 / 40;
		int index = (int) longitude % 9;
		return grahaOrder[index];
	}

	/**
	 * Out-of-range indexes return an empty string instead of throwing. getTithi, getNakshatra,
	 * getKaran and both choghadiya lookups follow the same pattern, each sized to its own list.
	 */
	public String getWeekday(int index) {
		if (index < 0 || index >= 7) {
			return "";
		}
		String[] weekdays = new String[] { "રવિવાર", "સોમવાર", "મંગળવાર", "બુધવાર", "ગુરુવાર", "શુક્રવાર", "શનિવાર" };
		return weekdays[index];

	}

	public String getTithi(int index) {
		if (index < 0 || index >= 30) {
			return "";
		}
		// Positions 0 to 13 and 15 to 28 hold the same fourteen names. Only index 14 and index 29
		// differ, so callers must pass the full 0 to 29 position.
		String[] tithis = new String[] { "રતિપદા", "દ્વિતિયા", "તૃતીયા", "ચતુર્થી", "પંચમી", "સષ્ટિ", "સપ્તમી", "અષ્ટમી",
				"નવમી", "દશમી", "એકાદસી", "દ્વાદશી", "ત્રીયોદશી", "ચતુર્દશી", "પૂર્ણિમા", "રતિપદા", "દ્વિતિયા",
				"તૃતીયા", "ચતુર્થી", "પંચમી", "સષ્ટિ", "સપ્તમી", "અષ્ટમી", "નવમી", "દશમી", "એકાદસી", "દ્વાદશી",
				"ત્રીયોદશી", "ચતુર્દશી", "અમાવસ્યા" };
		return tithis[index];

	}

	public String getNakshatra(int index) {
		if (index < 0 || index >= 27) {
			return "";
		}
		// This reads its own 27-entry local list, not the nakshatras field filled by
		// loadResources.
		String[] nakshatrs = new String[] { "વિષ્કુંભ", "પ્રીતિ", "આયુષ્માન", "સૌભાગ્ય", "શોભન", "અતિગંડ", "સુકર્મા",
				"ધૃતિ", "શૂલ", "ગંડ", "વૃધ્ધિ", "ધ્રુવ", "વ્યાઘાત", "હર્ષણ", "વજ્ર", "સિધ્ધિ", "વ્યતિપાત", "વરિયાન",
				"પરિઘ", "શિવ", "સિધ્ધિ", "સાધ્ય", "શુભ", "શુક્લ", "બ્રહ્મ", "ઐન્દ્ર", "વૈધૃતિ" };
		return nakshatrs[index];
	}

	public String getKaran(int index) {
		if (index < 0 || index >= 11) {
			return "";
		}
		String[] karans = new String[] { "કિંસ્તુઘ્ન", "બવ", "બાલવ", "કૌલવ", "તૈતિલ", "ગર", "વણિજ", "વિષ્ટિ",
				"શકુનિ", "ચતુષ્પદ", "નાગ" };
		return karans[index];

	}

	/**
	 * Only weekdays 0 to 6 have listed nakshatra values. Any unlisted pair, and any other weekday,
	 * gives yogas[1].
	 */
	public String getYogType(int weekday, int nakshatra) {
		// Each inner switch overwrites the starting value only for its listed nakshatra numbers.
		// yogas is set only in loadResources, so calling this earlier throws NullPointerException.
		int index = 1;
		switch (weekday) {
		case 0:
			switch (nakshatra) {
			case 1:
				index = 3;
				break;
			case 9:
			case 15:
			case 16:
			case 17:
			case 22:
				index = 2;
				break;
			case 25:
			case 26:
			case 21:
			case 20:
			case 18:
			case 12:
			case 11:
				index = 0;
				break;
			default:
				break;
			}
			break;
		case 1:
			switch (nakshatra) {
			case 13:
				index = 3;
				break;
			case 24:
			case 20:
			case 15:
			case 9:
			case 2:
				index = 2;
				break;
			case 21:
			case 14:
			case 6:
			case 4:
			case 3:
				index = 0;
				break;
			default:
				break;
			}
			break;
		case 2:
			switch (nakshatra) {
			case 20:
				index = 3;
				break;
			case 24:
			case 23:
			case 15:
			case 5:
				index = 2;
				break;
			case 25:
			case 18:
			case 11:
			case 3:
				index = 0;
				break;
			default:
				break;
			}
			break;
		case 3:
			switch (nakshatra) {
			case 22:
				index = 3;
				break;
			case 24:
			case 20:
			case 19:
			case 11:
			case 10:
			case 2:
				index = 0;
				break;
			case 26:
			case 18:
			case 12:
			case 0:
				index = 2;
				break;
			default:
				break;
			}
			break;
		case 4:
			switch (nakshatra) {
			case 17:
				index = 3;
				break;
			case 23:
			case 11:
			case 5:
			case 4:
			case 3:
			case 2:
				index = 2;
				break;
			case 14:
			case 9:
			case 7:
			case 6:
			case 0:
				index = 0;
				break;
			default:
				break;
			}
			break;
		case 5:
			switch (nakshatra) {
			case 19:
				index = 3;
				break;
			case 21:
			case 17:
			case 9:
			case 8:
			case 7:
			case 3:
				index = 2;
				break;
			case 26:
			case 18:
			case 12:
			case 0:
				index = 0;
				break;
			default:
				break;
			}
			break;
		case 6:
			switch (nakshatra) {
			case 26:
				index = 3;
				break;
			case 24:
			case 13:
			case 12:
			case 11:
			case 8:
				index = 2;
				break;
			case 23:
			case 14:
			case 9:
			case 3:
			case 2:
				index = 0;
				break;
			default:
				break;
			}
			break;
		default:
			index = 1;
			break;
		}
		return yogas[index];
	}

	public String getChoghadiyaLord(int index) {
		if (index < 0 || index >= 7) {
			return "";
		}
		String[] choghadiyas = new String[] { "ઉદ્વેગ", "ચલ", "લાભ", "અમૃત", "કાળ", "શુભ", "રોગ" };
		return choghadiyas[index];
	}

	/**
	 * Accepts 0 to 7, one more than getChoghadiyaLord, and the two lists use different orders.
	 */
	public String getChoghadiya(int index) {
		if (index < 0 || index >= 8) {
			return "";
		}
		String[] choghadiyas = new String[] { "ઉદ્વેગ", "અમૃત", "રોગ", "લાભ", "શુભ", "ચલ", "કાળ", "વિષ" };
		return choghadiyas[index];
	}

	/**
	 * shiftDate adds 56.7083 years, about 20712.7 days, then the calendar year is read in the
	 * default time zone. For example, a date in early January lands in September 56 years later,
	 * while dates late enough in the year cross into year plus 57.
	 */
	public int getVikramSamvat(Date inputDate) {
		double years = 56.7083;
		Date date = shiftDate(inputDate, years);
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal.get(Calendar.YEAR);
	}

	/**
	 * Shifts back about 28590.9 days in the same way. For example, dates before roughly mid-April
	 * fall into year minus 79, and later dates fall into year minus 78.
	 */
	public int getShakaSamvat(Date inputDate) {
		double years = -78.2775;
		Date date = shiftDate(inputDate, years);
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal.get(Calendar.YEAR);
	}

	/**
	 * Pulls the moon angle back by a fraction of its separation from the sun, then names the month
	 * after the adjusted angle's 30-degree segment, plus one, modulo 12. Example: moon 100 and sun
	 * 50 raise sun to 410, giving diffang -310 and moonang of about 74.89. Segment 2 then selects
	 * months[3], and no suffix is added because 14.89 lies inside the segment.
	 */
	public String getMasaName(Double moonAng, Double sunAng) {
		String masaname = "";
		Double moonang = moonAng;
		Double sunang = sunAng;
		Double diffang = moonang - sunang;
		Double diff = 12.34703196347032;
		if (diffang < 0 && diffang > -180)
			moonang = moonang + (diffang - 1) / diff;
		else {
			if (sunang < moonang)
				sunang += 360;
			diffang = moonang - sunang;
			moonang = moonang + (diffang / diff);
		}
		int monthIndex = ((int) (moonang / 30) + 1) % 12;
		masaname = months[monthIndex];
		// A suffix is added only when the adjusted angle lies within 1.7 degrees of a segment edge
		// and below the input moon angle.
		if ((moonang % 30) < 1.7 && moonang < moonAng)
			masaname += " - 1";
		else if ((moonang % 30) > 28.3 && moonang < moonAng)
			masaname = masaname + " - 2";
		return masaname;
	}

	/**
	 * Converts years to days at 365.25 per year and splits the remainder into hours, minutes and
	 * seconds by truncation, dropping sub-second parts. Negative years make every part negative,
	 * so all the adds move backward. Zero years returns the same Date object.
	 */
	public Date shiftDate(Date date, double years) {
		if (years != 0) {
			double totaldays = 365.25 * years;
			double temp = totaldays;
			int days = (int) temp;
			temp = (temp - days) * 24;
			int hours = (int) temp;
			temp = (temp - hours) * 60;
			int minutes = (int) temp;
			temp = (temp - minutes) * 60;
			int sec = (int) temp;
			Calendar c = GregorianCalendar.getInstance();
			c.setTime(date);
			c.add(Calendar.DAY_OF_MONTH, days);
			c.add(Calendar.HOUR, hours);
			c.add(Calendar.MINUTE, minutes);
			c.add(Calendar.SECOND, sec);
			return c.getTime();
		} else
			return date;
	}

	/**
	 * Looks for panchang.dat in the given folder under external storage. If the file is absent it
	 * shows a toast and returns null, so callers must check for null.
	 */
	public SQLiteDatabase openDatabase(String filePath) {
		filePath = "/" + filePath + "/panchang.dat";
		File data = new File(Environment.getExternalStorageDirectory(), filePath);
		if (!data.exists()) {
			Toast.makeText(getBaseContext(), "Data file not exist", Toast.LENGTH_LONG).show();
			return null;
		}
		return SQLiteDatabase.openOrCreateDatabase(data, null);
	}

	/**
	 * Any exception, including one from a null manager, is swallowed and reported as not
	 * connected.
	 */
	public Boolean isNetworkConnected(ConnectivityManager connectivityManager) {
		Boolean retResult = false;
		try {
			NetworkInfo ni = connectivityManager.getActiveNetworkInfo();
			if ((ni != null) && (ni.isConnected())) {
				retResult = true;
			}
		} catch (Exception exp) {
		}
		return retResult;
	}

	/**
	 * Needs an active connected network first, then sends two pings with a two-second wait and
	 * treats exit code 0 as online. The call blocks until ping ends, and I/O or interrupt failures
	 * report false.
	 */
	public boolean isOnline(Context context, ConnectivityManager manager) {
		boolean success = false;
		try {
			if (!isNetworkConnected(manager))
				return success;
			Runtime runtime = Runtime.getRuntime();
			Process process = runtime.exec("ping -c 2 -W 2 www.google.com");
			process.waitFor();
			success = (process.exitValue() == 0);
			process.destroy();
		} catch (IOException | InterruptedException e) {
		}
		return success;
	}

	/**
	 * Recursion reuses the same widths array, so each TextView takes the width at its child
	 * position within its own parent. The array therefore needs an entry at every such position.
	 * Text starting with whitespace is trimmed and set in the default font at size 12; other
	 * non-empty text uses the loaded typeface at size 14; empty text keeps its font.
	 */
	public void applyWidths(int[] widths, ViewGroup layout) {
		for (int i = 0; i < layout.getChildCount(); i++) {
			if (layout.getChildAt(i) instanceof ViewGroup)
				applyWidths(widths, (ViewGroup) layout.getChildAt(i));
			else if (layout.getChildAt(i) instanceof TextView) {
				TextView v = (TextView) layout.getChildAt(i);
				if (v.getText().toString().length() > 0) {
					if (Character.isWhitespace(v.getText().toString().charAt(0))) {
						v.setText(v.getText().toString().trim());
						v.setTypeface(Typeface.DEFAULT);
						v.setTextSize(12f);
					} else {
						v.setTypeface(typeface);
						v.setTextSize(14f);
					}
				}
				// The 5x5 size is overwritten at once: width comes from widths[i] in pixels and
				// height becomes wrap_content.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(5, 5);
				params.width = widths[i];
				params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				v.setLayoutParams(params);
			}
		}
	}

	/**
	 * Applies the loaded typeface in bold at size 14; styleButtons below does the same for
	 * buttons.
	 */
	public void styleTextViews(TextView... views) {
		for (TextView view : views) {
			view.setTypeface(typeface, Typeface.BOLD);
			view.setTextSize(14);
		}
	}

	public void styleButtons(Button... buttons) {
		for (Button button : buttons) {
			button.setTypeface(typeface, Typeface.BOLD);
			button.setTextSize(14);
		}
	}

}
