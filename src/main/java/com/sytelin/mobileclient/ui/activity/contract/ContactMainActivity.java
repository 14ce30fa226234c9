/*
 * Lets the user select phone contacts, listing only those whose last 11 digits start with a
 * 7-digit prefix from the phonecode.txt asset. onCreate reads the contacts in sort-key order,
 * loads the prefixes and filters. It then turns the result into name/phonenum/sortkey maps held in
 * displayData for IndexAdapter and marks the rows whose number appears in the comma-separated
 * phone extra. Each search-box edit starts a PhoneSearchTask with the current text. A side-bar
 * letter touch scrolls to the first matching contact and shows the letter for 1500 ms.
 */
package com.sytelin.mobileclient.ui.activity.contract;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AlphabetIndexer;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.ui.BaseActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class ContactMainActivity extends BaseActivity implements TextWatcher, CharsViewListener {
	private CharsView charsView;
	private Button confirmButton, cancelButton;
	private LinearLayout letterBar;
	private TextView indexHint;
	private ListView contactList;
	IndexAdapter adapter;
	private AlphabetIndexer indexer;
	TextView letterOverlay;
	private EditText searchBox;
	List selectedContacts = new ArrayList();
	List allContacts = new ArrayList();
	private String indexLetters = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	int selectedLimit = 0;
	int selectedCount = 0;
	private MainHideOverlayRunnable hideOverlayRunnable = new MainHideOverlayRunnable(this);
	/**
	 * Filled by readPhonePrefixes in onCreate and must be loaded before filterByPrefix runs, since
	 * that method iterates it for every contact.
	 */
	ArrayList phonePrefixes;
	// 仅显示电话前缀在白名单里面的联系人
	private void filterByPrefix(List contacts) {
		// Rebuilds filteredContacts from scratch. For example, "0086 139 0000 1111" strips to 15
		// digits, keeps the last 11 (13900001111) and tests prefix 1390000, while a short number
		// such as 10086 is dropped.
		Iterator it = contacts.iterator();
		filteredContacts.clear();
        while (it.hasNext()) {
            ContactItem item = (ContactItem) it.next();
            String digits = stripNonDigits(item.getPhone());
            if (digits.length() > 11) {
                digits = digits.substring(digits.length() - 11);
            }
            if (digits.length() == 11) {
                // The item's phone is overwritten with the 11 digits, which is the form selection
                // matching in onCreate compares against.
                item.setPhone(digits);
                String prefix = digits.substring(0, 7);
                // A prefix present twice in the asset adds the same contact twice.
                for (String s : (ArrayList<String>) phonePrefixes) {
                    if (prefix.equals(s)) {
                        filteredContacts.add(item);
                    }
                }
            }
        }
	}
	/**
	 * 获取名字拼音的首字母
	 */
	final String toIndexLetter(String keyString) {
		// Needs a non-null, non-empty key; "li" gives "L", and anything not starting with a Latin
		// letter gives "#".
		String str = keyString.substring(0, 1).toUpperCase();
		if (str.matches("[A-Z]")) {
			return str;
		}
		return "#";
	}

	public ArrayList readPhonePrefixes() {
		ArrayList list = new ArrayList();
		InputStreamReader inputr = null;
		BufferedReader reader = null;
		String line = null;
		try {
			inputr = new InputStreamReader(getResources().getAssets().open("phonecode.txt"));
			reader = new BufferedReader(inputr);
			// Lines are kept untrimmed, so a trailing space in the asset stops that prefix from
			// matching.
			while ((line = reader.readLine()) != null) {
				list.add(line);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				reader.close();
				inputr.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	public java.util.List toMapList(java.util.List list) {
		java.util.List operationItemArray = new ArrayList();
		final int size = list.size();
		// Order is preserved, so adapter row i corresponds to filteredContacts index i.
		for (int i = 0; i < size; i++) {
			ContactItem item = (ContactItem) list.get(i);
			Map itemMap = new HashMap();
			itemMap.put("name", item.getName());
			itemMap.put("phonenum", item.getPhone());
			itemMap.put("sortkey", item.getSortKey());
			operationItemArray.add(itemMap);
		}
		return operationItemArray;
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		// Acts only on a found position; -1 leaves the list untouched.
		if (getPositionForLetter(s) > 0 || getPositionForLetter(s) == 0) {
			int position = getPositionForLetter(s);
			contactList.setSelection(position);
			letterOverlay.setText(s);
			letterOverlay.setVisibility(View.VISIBLE);
			// Cancelling the pending hide before reposting keeps the overlay up for 1500 ms after
			// the latest touch.
			handler.removeCallbacks(hideOverlayRunnable);
			handler.postDelayed(hideOverlayRunnable, 1500);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	List filteredContacts = new ArrayList();

	/**
	 * 根据字母得到字母在列表中的位置
	 */
	public int getPositionForLetter(String letter) {
		HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
		// 忽略声调
		defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// 设置大小写
		defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		// Returns the index of the first contact whose first name character matches, using its
		// first uppercase toneless pinyin reading if it has one, else the character itself,
		// compared case-sensitively. Null names are skipped, and -1 means no match.
		for (int i = 0; i < filteredContacts.size(); i++) {
			String[] pinyin = null;
			if (((ContactItem) filteredContacts.get(i)).getName() != null) {
				char first = ((ContactItem) filteredContacts.get(i)).getName().charAt(0);
				try {
					pinyin = PinyinHelper.toHanyuPinyinStringArray(first, defaultFormat);
				} catch (BadHanyuPinyinOutputFormatCombination e) {
				}
				if (pinyin != null) {
					if (pinyin[0].startsWith(letter)) {
						return i;
					}
				} else {
					if (String.valueOf(first).startsWith(letter)) {
						return i;
					}
				}
			}
		}
		return -1;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String str = s.toString();
		// A new task is started on every change, with the whole current text rather than just the
		// changed part.
		new PhoneSearchTask(this, str).execute();
	}

	public void initViews() {
		TextView top = (TextView) findViewById(R.id.contact_main_head);
		letterOverlay = (TextView) findViewById(R.id.letter_overlay);
		letterOverlay.setVisibility(View.INVISIBLE);
		charsView = (CharsView) findViewById(R.id.chars_view);
		searchBox = (EditText) findViewById(R.id.editText);
		searchBox.addTextChangedListener(this);
		charsView.setOnTouchingLetterChangedListener(this);
		letterBar = (LinearLayout) findViewById(R.id.letter_bar);
		indexHint = (TextView) findViewById(R.id.index_hint_word);
		contactList = (ListView) findViewById(R.id.contactlistview);
	}

	public String stripNonDigits(final String input) {
		// Removes every non-digit, e.g. "138-1234 5678" becomes "13812345678"; a null input
		// throws.
		final Pattern NON_DIGITS_PATTERN = Pattern.compile("[^0-9]");
		return NON_DIGITS_PATTERN.matcher(input).replaceAll("").trim();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_main);
		initViews();
		Intent intent = getIntent();
		String phones = "";
		// phones stays empty unless the extra is present and non-empty.
		if (intent.getStringExtra("phone") != null && !intent.getStringExtra("phone").equals("")) {
			phones = intent.getStringExtra("phone");
		}

		// 得到手机通讯录联系人信息
		Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
		final String[] PHONES_PROJECTION = new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
				ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY, ContactsContract.CommonDataKinds.Phone.NUMBER };
		Cursor cursor = getContentResolver().query(uri, PHONES_PROJECTION, null, null, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY);
		if (cursor.moveToFirst()) {
			do {
				String contact_name = cursor.getString(0);
				String sortKey = cursor.getString(1);
				String contact_phone = cursor.getString(2);
				ContactItem contactItem = new ContactItem();
				contactItem.setName(contact_name);
				contactItem.setPhone(contact_phone);
				String index = toIndexLetter(sortKey);
				contactItem.setSortKey(index);
				allContacts.add(contactItem);
			} while (cursor.moveToNext());
		}

		phonePrefixes = readPhonePrefixes();
		filterByPrefix(allContacts);
		indexer = new AlphabetIndexer(cursor, 1, indexLetters);
		cursor.close();
		contactList.setOnItemClickListener(new MainItemClickListener(this));
		List operationItemArray = toMapList(filteredContacts);
		// displayData now refers to the same list object that is handed to the adapter.
		displayData = operationItemArray;
		adapter = new IndexAdapter(this, displayData);
		contactList.setAdapter(adapter);

		// 已选号码
		if (phones != null && !phones.equals("")) {
			// Splits on commas only and compares untrimmed. In "13812345678, 13900001111" the
			// second piece keeps its leading space and matches no stored phone, and empty pieces
			// from ",," are skipped.
			String[] strs = phones.split(",");
			Log.i("contact", "phones.length ==" + strs.length);
			for (int i = 0; i < strs.length; i++) {
				String ph = strs[i];
				if (ph == null || ph.equals("")) {
					continue;
				}
				for (int j = 0; j < filteredContacts.size(); j++) {
					if (ph.equals(((ContactItem) filteredContacts.get(j)).getPhone())) {
						Log.i("contact", "ph===" + ph);
						selectedContacts.add(filteredContacts.get(j));
						selectedCount++;
						// Keys are positions in filteredContacts, matching adapter rows;
						// is_Selected is reached through the class, so it is shared state rather
						// than per adapter.
						IndexAdapter.is_Selected.put(j, true);
					}
				}
			}
		}
		confirmButton = (Button) findViewById(R.id.contact_main_completebtn);
		cancelButton = (Button) findViewById(R.id.contact_main_cancelbtn);
		confirmButton.setOnClickListener(new MainConfirmClickListener(this));
		cancelButton.setOnClickListener(new MainCancelClickListener(this));
	}

	/**
	 * Field initialisers run at construction, so displayData and handler exist before onCreate
	 * even though they are declared last.
	 */
	List displayData = new ArrayList();
	Handler handler = new MainOverlayHandler(this);
}
