/*
 * Runs the dictionary's main search screen, with an English field typed on the system keyboard and
 * a Spanish field fed by a CustomKeyboard; a radio group decides which field is shown. Both fields
 * draw suggestions from arrays read through DBManager. A search can start from the IME search
 * action, a tapped suggestion, or the keyboard's searchResult callback. Each search checks the
 * database, stores the word in the recent list under the next id, and opens
 * DictionaryDetailActivity with a boolean language extra. onCreate must find the views and call
 * initializeDb before search() and the keyboard set-up, because the suggestion loaders use both
 * the fields and the database. The screen also hosts a two-tab pager, drawer navigation, daily
 * alarms and a rate dialog.
 */
package com.norvino.spanishtoenglishdictionary.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.norvino.spanishtoenglishdictionary.Ads.AnalyticsClass;
import com.norvino.spanishtoenglishdictionary.AboutActivity;
import com.norvino.spanishtoenglishdictionary.AppController;
import com.norvino.spanishtoenglishdictionary.Database.DBManager;
import com.norvino.spanishtoenglishdictionary.Keyboard.CustomKeyboard;
import com.norvino.spanishtoenglishdictionary.Keyboard.SearchListener;
import com.norvino.spanishtoenglishdictionary.R;
import com.norvino.spanishtoenglishdictionary.fragments.FavoritesFragment;
import com.norvino.spanishtoenglishdictionary.fragments.FourFragment;
import com.norvino.spanishtoenglishdictionary.fragments.OneFragment;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements SearchListener so the CustomKeyboard built in onCreate can hand a finished Spanish
 * query back through searchResult.
 */
@SuppressWarnings("deprecation")
public class SimpleTabsActivity extends BaseActivity implements SearchListener, NavigationView.OnNavigationItemSelectedListener {
	private Toolbar toolbar;
	private TabLayout tabLayout;
	public static ViewPagerAdapter adapter;
	/**
	 * Set to the newest instance in onCreate and used by finishActivity, so other code can close
	 * this screen without holding a reference; it is null until onCreate runs.
	 */
	static Activity activity;
	public static int count = 0;
	public View view;
	ArrayList<DictionaryData> dictionaryDataArrayList = new ArrayList<>();
	public Fragment fragment = null;
	/**
	 * Parallel to mFragmentTitleList: index i holds the page whose tab title is at index i in that
	 * list, and addFragment is the only place either list grows.
	 */
	private final List<Fragment> mFragmentList = new ArrayList<>();
	private final List<String> mFragmentTitleList = new ArrayList<>();
	private int adCount = 0;
	private boolean adShow;
	private int adCount2;
	public InputMethodManager imm;
	/**
	 * Replaced on every getSuggestionList call with a fresh array from the database, and used as
	 * that call's adapter data.
	 */
	String[] autoCompleteList;
	public String[] autoCompleteListSpanish;
	ArrayList choiceList;
	/**
	 * Static, so every instance shares them and each onCreate overwrites them with its own views
	 * and keyboard.
	 */
	public static CustomKeyboard mCustomKeyboard;
	public static AutoCompleteTextView editTextEng, editTextSpanish;
	RequestQueue queue;
	public TextView eng_tv_switch, fr_tv_switch;
	public SwitchCompat switch_compat2;
	public AlertDialog alertDialog;
	public static ConnectivityManager connec;
	/**
	 * Name of the private preferences file; in the code here it holds only the "exit_msg" boolean.
	 */
	public static final String PREFS_NAME = "hindikeyboard";
	public static final String BASE_URL = "https://promo-server.example/";
	RadioGroup radioGroup;
	RadioButton rb;
	/**
	 * Read from preferences only when the key already exists. On first launch true is written but
	 * this field keeps its default false for that run.
	 */
	boolean exit_msg;
	SharedPreferences sharedPreferences;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_tabs);
		radioGroup = (RadioGroup) findViewById(R.id.rg);


		// Drawer set-up runs before navigationView is given this activity as its item listener.
		initiateNavigationDrawer();

		navigationView.setNavigationItemSelectedListener(this);


		sharedPreferences = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);


		new AnalyticsClass(this).sendScreenAnalytics(this, "Word detail screen");

		queue = Volley.newRequestQueue(this);
		AppController.getInstance().getLocationDataServer(this);


		// The decor view always has the window's token; the radio and search handlers reuse it to
		// hide the system keyboard.
		view = this.getWindow().getDecorView();

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		switch_compat2 = (SwitchCompat) findViewById(R.id.switch_compat2);
		editTextEng = (AutoCompleteTextView) findViewById(R.id.edit_search_eng);
		editTextSpanish = (AutoCompleteTextView) findViewById(R.id.edit_search_hin);
		eng_tv_switch = (TextView) findViewById(R.id.eng_tv_switch);
		fr_tv_switch = (TextView) findViewById(R.id.fr_tv_switch);
		// With TYPE_NULL the system input method does not edit the Spanish field, so its text
		// comes from the custom keyboard registered below.
		editTextSpanish.setInputType(InputType.TYPE_NULL);

		// The database is prepared first because search() reads suggestions from it; search() also
		// needs both fields to have been found above.
		initializeDb();
		search();
		mCustomKeyboard = new CustomKeyboard(this, R.id.keyboardview, R.xml.qwerty, this);

		//Register EditText
		mCustomKeyboard.registerEditText(editTextSpanish);

		ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
		// The adapter must be attached before setupWithViewPager so the tabs take their titles
		// from getPageTitle.
		setupViewPager(viewPager);
		tabLayout = (TabLayout) findViewById(R.id.tabs);
		tabLayout.setupWithViewPager(viewPager);

		activity = this;

		setNotificationAlarm();

		switch_compat2.setChecked(false);

		// English is the starting mode, so its label starts highlighted in yellow.
		eng_tv_switch.setTextColor(Color.parseColor("#e5e500"));

		choiceList = new ArrayList();

		//color change for Spanish and English text views
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			// Picks the mode by comparing the checked button's text with the literal "Spanish To
			// English"; any other label takes the English branch. Choosing Spanish clears the
			// Spanish field, turns off IME input on the English field, hides the system keyboard,
			// shows only the Spanish field, reloads its suggestions and moves the yellow highlight
			// to the Spanish label. The English branch does the reverse.
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				new AnalyticsClass(SimpleTabsActivity.this).sendEventAnalytics("Switch", "language switch");

				int selectedId = radioGroup.getCheckedRadioButtonId();
				rb = (RadioButton) findViewById(selectedId);
				Toast.makeText(SimpleTabsActivity.this, rb.getText(), Toast.LENGTH_SHORT).show();
				if (rb.getText().equals("Spanish To English")) {
					mCustomKeyboard.registerEditText(editTextSpanish);
					editTextSpanish.getText().clear();
					editTextEng.setInputType(InputType.TYPE_NULL);
					((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
					editTextEng.setVisibility(View.INVISIBLE);
					editTextSpanish.setVisibility(View.VISIBLE);
					editTextSpanish.setCursorVisible(true);

					getSuggestionListSpanish();

					fr_tv_switch.setTextColor(Color.parseColor("#e5e500"));
					eng_tv_switch.setTextColor(Color.parseColor("#ffffff"));


				} else {
					editTextEng.getText().clear();
					// Restores normal text input, which the Spanish branch turned off, so the
					// system keyboard can type into this field again.
					editTextEng.setInputType(InputType.TYPE_CLASS_TEXT);
					mCustomKeyboard.hideCustomKeyboard();
					editTextEng.setVisibility(View.VISIBLE);
					editTextSpanish.setVisibility(View.INVISIBLE);

					getSuggestionList();


					eng_tv_switch.setTextColor(Color.parseColor("#e5e500"));
					fr_tv_switch.setTextColor(Color.parseColor("#ffffff"));

				}


			}
		});

		editTextEng.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Leaves only the system keyboard active while the English field is being used.
				if (view.getId() == editTextEng.getId()) {


					mCustomKeyboard.hideCustomKeyboard();

					editTextEng.setCursorVisible(true);

				}
			}
		});
		editTextEng.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search action is handled here; returning false for other actions leaves
				// them to default processing.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					String wordEnter = editTextEng.getText().toString();
					// Rejects empty text, text containing an apostrophe, and text that is only
					// whitespace. For "  ", removing trailing whitespace gives "", whose length is
					// 0, so the toast is shown.
					if (wordEnter.equals("") || wordEnter.equals(null) || wordEnter.contains("'") || wordEnter.replaceFirst("\\s+$", "").length() == 0) {
						showShortToast("Please Enter a Word", 300);
						((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
						editTextEng.getText().clear();

					} else {
						showSelectedWord(editTextEng.getText().toString());
					}

					// Returning true consumes the search action.
					return true;
				}
				return false;
			}
		});

		editTextSpanish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (view.getId() == editTextSpanish.getId()) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					// Toggles the system soft input and then re-registers the Spanish field with
					// the custom keyboard.
					imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);


					mCustomKeyboard.registerEditText(editTextSpanish);
					editTextSpanish.setVisibility(View.VISIBLE);
					editTextSpanish.setCursorVisible(true);


				}
			}
		});

		editTextSpanish.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// Keeps the system keyboard hidden after a Spanish search; onPause, onResume
					// and onStop switch the mode back to ADJUST_PAN.
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
					String nominate = editTextSpanish.getText().toString();
					if (nominate.equals("") || nominate.equals(null) || nominate.contains("'") || (nominate.replaceFirst("\\s+$", "").length() == 0)) {
						showShortToast("Please Enter a Word", 300);
						editTextSpanish.getText().clear();
					} else {
						mCustomKeyboard.hideCustomKeyboard();
						showSelectedWordsSpanish(editTextSpanish.getText().toString());

					}

					return true;
				}
				return false;
			}
		});

		if (sharedPreferences.contains("exit_msg")) {
			exit_msg = sharedPreferences.getBoolean("exit_msg", true);
		} else {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putBoolean("exit_msg", true);
			editor.commit();
		}


	}


	/**
	 * Loads both suggestion lists. Each loader binds its field with threshold 1, so suggestions
	 * appear after the first character is typed.
	 */
	public void search() {

		getSuggestionList();
		getSuggestionListSpanish();
	}

	public void searchSpanish() {
		getSuggestionListSpanish();
		ArrayAdapter<String> input1 = new ArrayAdapter<String>(getApplicationContext(),
				R.layout.english_suggestion_layout, R.id.text1, autoCompleteList);
		editTextSpanish.setAdapter(input1);
		editTextSpanish.setThreshold(1);
		editTextSpanish.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showSelectedWordsSpanish(editTextSpanish.getText().toString());
			}
		});

	}

	/**
	 * The order of addFragment calls sets the tab order: HOME is position 0 and TRANSLATE is
	 * position 1.
	 */
	private void setupViewPager(ViewPager viewPager) {
		adapter = new ViewPagerAdapter(getSupportFragmentManager());
		adapter.addFragment(new OneFragment(), "HOME");
		adapter.addFragment(new FourFragment(), "TRANSLATE");
		viewPager.setAdapter(adapter);
	}

	/**
	 * Serves the activity's fragment and title lists directly. getCount is the list size, so pages
	 * must be added before the adapter is set on the pager.
	 */
	class ViewPagerAdapter extends FragmentPagerAdapter {

		public ViewPagerAdapter(FragmentManager manager) {
			super(manager);
		}

		@Override
		public Fragment getItem(int position) {
			return mFragmentList.get(position);
		}

		@Override
		public int getCount() {
			return mFragmentList.size();
		}

		public void addFragment(Fragment fragment, String title) {
			mFragmentList.add(fragment);
			mFragmentTitleList.add(title);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mFragmentTitleList.get(position);
		}
	}

	/**
	 * Called by the custom keyboard when the user searches from it, and routed to the Spanish
	 * lookup.
	 */
	@Override
	public void searchResult(String data) {
		showSelectedWordsSpanish(data);
	}


	@SuppressLint("WrongConstant")
	@SuppressWarnings("StatementWithEmptyBody")
	@Override
	public boolean onNavigationItemSelected(@NonNull MenuItem item) {

		// Handle navigation view item clicks here.
		int id = item.getItemId();
		// The drawer is closed before dispatching, so it is shut for every branch, including ones
		// that leave the screen.
		mDrawerLayout.closeDrawer(Gravity.START);

		switch (id) {

			case R.id.nav_exit:

				// Kills this app's own process instead of finishing the activity, so the whole app
				// stops rather than returning to an earlier screen.
				int pid = android.os.Process.myPid();
				android.os.Process.killProcess(pid);
				System.exit(1);

				break;
			case R.id.nav_home:

				Intent intent = new Intent(SimpleTabsActivity.this, TranslationActivity.class);
				// If TranslationActivity is already in the task, the activities above it are
				// finished and it comes to the front.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				break;
			case R.id.nav_recent_words:

				Intent j = new Intent(SimpleTabsActivity.this, RecentActivity.class);
				startActivity(j);
				// Called right after startActivity so the override applies to the transition that
				// call started.
				openActivityFromLeft();

				break;

			case R.id.nav_thesaurus:

				Intent a = new Intent(SimpleTabsActivity.this, ThesaurusActivity.class);
				startActivity(a);
				// Both search fields are emptied when the thesaurus opens.
				editTextSpanish.setText("");
				editTextEng.setText("");
				openActivityFromLeft();

				break;

			case R.id.nav_privacy_policy:

				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://privacy-policy.example/app-privacy-policy.html"));
				startActivity(browserIntent);

				break;

			case R.id.nav_favorites:

				Intent f = new Intent(SimpleTabsActivity.this, FavoritesFragment.class);
				startActivity(f);
				openActivityFromLeft();

				break;

			case R.id.nav_spellchecker:

				Intent s = new Intent(SimpleTabsActivity.this, SpellcheckerActivity.class);
				startActivity(s);
				openActivityFromLeft();

				break;

			case R.id.nav_quiz:

				Intent q = new Intent(SimpleTabsActivity.this, QuizOfTheDayActivity.class);
				startActivity(q);
				openActivityFromLeft();

				break;

			case R.id.nav_ask_question:

				Intent u = new Intent(SimpleTabsActivity.this, UserProfileActivity.class);
				startActivity(u);
				openActivityFromLeft();

				break;

			case R.id.nav_my_posts:

				Intent p = new Intent(SimpleTabsActivity.this, UserquestionActivity.class);
				startActivity(p);
				openActivityFromLeft();

				break;

			case R.id.nav_about:

				Intent b = new Intent(SimpleTabsActivity.this, AboutActivity.class);
				startActivity(b);
				openActivityFromLeft();

				break;

		}
		// Returning false tells NavigationView not to display the tapped item as selected.
		return false;
	}

	/**
	 * Opens a DBManager for this read only and closes it once the array is copied into an adapter.
	 * When a suggestion is tapped, the field already holds the chosen text, so that text is
	 * searched.
	 */
	public void getSuggestionList() {
		DBManager dbManager = new DBManager(getApplicationContext());
		autoCompleteList = dbManager.getEnglishSuggestion();
		dbManager.close();
		ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.english_suggestion_layout, R.id.text1, autoCompleteList);
		editTextEng.setAdapter(adapter);
		editTextEng.setThreshold(1);
		editTextEng.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showSelectedWord(editTextEng.getText().toString());
			}
		});
	}



	public void getSuggestionListSpanish() {

		DBManager dbManager = new DBManager(getApplicationContext());
		autoCompleteListSpanish = dbManager.getSpanishSuggestion();
		dbManager.close();
		ArrayAdapter<String> adapter = new ArrayAdapter<>(getApplicationContext(), R.layout.english_suggestion_layout, R.id.text1, autoCompleteListSpanish);

		editTextSpanish.setAdapter(adapter);
		editTextSpanish.setThreshold(1);
		editTextSpanish.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showSelectedWordsSpanish(editTextSpanish.getText().toString());
			}
		});
	}

	/**
	 * A null word is ignored with no message. A word found by isExist opens the detail screen and
	 * is stored in the recent list. Any other word gets "No word found", and the field is cleared
	 * in both cases.
	 */
	private void showSelectedWord(String word) {

		if (word != null) {

			if (new DBManager(getApplicationContext()).isExist(word)) {
				Intent intent = new Intent(getApplicationContext(), DictionaryDetailActivity.class);
				// true here and false in showSelectedWordsSpanish tells DictionaryDetailActivity
				// which lookup produced the word.
				intent.putExtra(SingletonClass.LANGUAGE, true);
				intent.putExtra("record_word", word);

				DBManager dbManager = new DBManager(SimpleTabsActivity.this);

				// The new recent entry takes the current maximum id plus one. If the largest id is
				// 41, the word is stored with 42.
				int id = dbManager.getmaxrecent();
				dbManager.SetRecentEnglish(word, (id + 1));
				dbManager.close();

				startActivity(intent);

				editTextEng.setText("");
				openActivityFromLeft();

			} else {
				//case of wrong spelling
				showShortToast("No word found", 300);
				editTextEng.setText("");

			}
		}


	}

	/**
	 * Handles three cases: a found word that passes isExist_spanish_words opens the detail screen;
	 * a found word that fails it does nothing; a missing word shows a toast and clears the field.
	 * The toast text depends on the field's own contents, not on the word argument. That matters
	 * when searchResult passes a word the field does not hold.
	 */
	private void showSelectedWordsSpanish(String word) {

		// If the record exists but isExist_spanish_words is false, no toast is shown and the text
		// is kept.
		if (new DBManager(getApplicationContext()).getRecordSpanish(word) != null) {

			if (new DBManager(getApplicationContext()).isExist_spanish_words(word)) {

				mCustomKeyboard.hideCustomKeyboard();
				Intent intent = new Intent(getApplicationContext(), DictionaryDetailActivity.class);
				intent.putExtra(SingletonClass.LANGUAGE, false);
				intent.putExtra("record_word", word);

				DBManager dbManager = new DBManager(SimpleTabsActivity.this);

				// Same numbering as the English recent list, but using the Spanish maximum, so the
				// two lists are counted separately.
				int id = dbManager.getmaxrecentspanish();
				dbManager.SetRecentUrdu(word, (id + 1));
				dbManager.close();

				startActivity(intent);
				openActivityFromLeft();
				editTextSpanish.setText("");

			}

		} else {

			if (editTextSpanish.getText().toString().replaceFirst("\\s+$", "").length() == 0) {
				showShortToast("Please Enter a Word", 300);

			} else {
				showShortToast("No word found", 300);
			}

			editTextSpanish.setText("");

		}
	}

	/**
	 * Runs createDataBase before any query. An exception is only printed, so onCreate carries on
	 * even if set-up failed.
	 */
	public void initializeDb() {
		DBManager myDbHelper = new DBManager(this);
		try {
			myDbHelper.createDataBase();
			myDbHelper.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Resets the soft-input mode to panning in each of these lifecycle calls. This undoes the
	 * ALWAYS_HIDDEN mode that a Spanish search sets.
	 */
	public void onPause() {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		super.onPause();
	}

	public void onResume() {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		super.onResume();
	}

	@Override
	protected void onStop() {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		super.onStop();
	}

	/**
	 * Schedules two AlarmHelper alarms on every onCreate, with times built from 8:00 am and 8:00
	 * pm.
	 */
	public void setNotificationAlarm() {
		AlarmHelper alarmhelper = new AlarmHelper(this);
		alarmhelper.setAlarmEveryDay(alarmhelper.setAlarmTime(8, 0, "am"));
		alarmhelper.setAlarmQuizEveryDay(alarmhelper.setAlarmTime(8, 0, "pm"));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}


	/**
	 * Hides both cursors and the custom keyboard before the default back handling runs.
	 */
	@Override
	public void onBackPressed() {

		editTextEng.setCursorVisible(false);
		editTextSpanish.setCursorVisible(false);

		mCustomKeyboard.hideCustomKeyboard();
		super.onBackPressed();
	}


	/**
	 * Wraps a plain-text ACTION_SEND in a chooser, so the user picks the target app each time.
	 */
	private void shareMessage(String shareSub, String message) {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
		sharingIntent.putExtra(Intent.EXTRA_TEXT, message);
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}


	/**
	 * Writes true to "exit_msg" while the dialog is being built. YES calls rateApp. NO writes the
	 * negation of the field and finishes: with exit_msg false, NO stores true.
	 */
	public void exitAlert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		if (exit_msg) {
			builder.setTitle("Rate Us");
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putBoolean("exit_msg", true);
			editor.commit();
		} else {
			builder.setTitle("Rate Us");
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putBoolean("exit_msg", true);
			editor.commit();
		}
		builder.setMessage("We would like to know your experience, please give us your feedback.");
		builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				rateApp();
			}
		});

		builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putBoolean("exit_msg", !exit_msg);
				editor.commit();
				finish();
			}
		});
		alertDialog = builder.create();
		alertDialog.show();
	}

	private void rateApp() {
		// Try Google play
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=" + getPackageName()));
			startActivity(intent);
			// Market (Google play) app seems not installed, let's try to open a
			// webbrowser
		} catch (Exception e) {
			// Reached when the market link throws, for example when no app handles it. The web
			// fallback finishes this screen, and a failure here is ignored.
			try {
				Uri uri = Uri.parse("https://market.android.com/details?id="
						+ getPackageName());
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
				finish();
			} catch (Exception e2) {
			}
		}
	}

	protected void openActivityFromLeft() {
		overridePendingTransition(R.anim.slide, R.anim.slide_left_out);
	}

	/**
	 * Finishes the instance last stored by onCreate; if onCreate has not run yet, activity is
	 * null.
	 */
	public static void finishActivity() {
		activity.finish();
	}

	/**
	 * Shows a short toast 300 px above the bottom edge, then cancels it after duration
	 * milliseconds through a Handler on the calling thread's looper. With 300, the toast
	 * disappears after 0.3 seconds.
	 */
	private void showShortToast(String msg, int duration) {
		final Toast toast = Toast.makeText(this.getApplicationContext(), msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.BOTTOM, 0, 300);
		toast.show();

		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				toast.cancel();
			}
		}, duration);
	}

}
