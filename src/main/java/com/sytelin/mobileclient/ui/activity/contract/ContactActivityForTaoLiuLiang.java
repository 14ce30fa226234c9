/*
 * Lets the user pick phone contacts when sending a traffic gift. It reads the device's phone
 * entries in sort-key order. Unless the flag parameter is "1", it keeps only entries whose last 11
 * digits start with a 7-digit prefix from the num_prefix.txt asset, and it lists the rest through
 * IndexAdapter. An optional JSON params extra supplies max, flag and a list of preset mobiles, and
 * presets matching a listed number are marked in IndexAdapter.is_Selected by row position.
 * Touching a side-bar letter scrolls to the first contact whose name's pinyin starts with that
 * letter and briefly shows the letter.
 */
package com.sytelin.mobileclient.ui.activity.contract;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AlphabetIndexer;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.ui.BaseActivity;
import com.sytelin.mobileclient.ui.activity.contract.model.PresetNumber;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 通讯录，选取赠送流量时调用的界面
 */
public class ContactActivityForTaoLiuLiang extends BaseActivity implements CharsViewListener {
	private CharsView charsView;
	private Button confirmButton, cancelButton;
	private LinearLayout letterBar;
	private TextView indexHint;
	private ListView contactList;
	IndexAdapter adapter;
	private AlphabetIndexer indexer;
	TextView letterOverlay;
	List selectedContacts = new ArrayList();// 记录已选的联系人
	private List allContacts = new ArrayList();
	/**
	 * "#" stands for sort keys that do not start with A to Z.
	 */
	private String indexLetters = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	int maxSelect = 0;
	int selectedCount = 0;// 记录已选的联系人数量
	/**
	 * One instance is reused, so removeCallbacks can cancel the pending hide of the letter
	 * overlay.
	 */
	private HideOverlayRunnable hideOverlayRunnable = new HideOverlayRunnable(this);

	ArrayList extraList = new ArrayList();

	private ArrayList presetNumbers = new ArrayList();// 预选号码集合

	private String flag = "0";// flag为1表示全号码段可选，否则只显示号段列表中的号码

	/**
	 * The contacts actually listed; positions in this list match the adapter rows and the keys put
	 * into IndexAdapter.is_Selected.
	 */
	List filteredContacts = new ArrayList();

	/**
	 * 获取名字拼音的首字母
	 */
	private String toIndexLetter(String keyString) {
		// Upper-cases the first character, so a sort key "zhang" gives "Z" and one starting with a
		// digit or a Chinese character gives "#"; a null or empty key throws.
		String str = keyString.substring(0, 1).toUpperCase();
		if (str.matches("[A-Z]")) {
			return str;
		}
		return "#";
	}

	public ArrayList readPrefixes() {
		ArrayList list = new ArrayList();
		String line = null;
		BufferedReader reader = null;
		try {
			InputStreamReader inputr = new InputStreamReader(getResources().getAssets().open("num_prefix.txt"));
			reader = new BufferedReader(inputr);
			// Each line is kept as read, without trimming; if the asset cannot be opened or read,
			// the lines read so far are returned, possibly none.
			while ((line = reader.readLine()) != null) {
				list.add(line);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}

	public List toMapList(List list) {
		List operationItemArray = new ArrayList();
		final int size = list.size();
		// Keeps the input order, so row i of the adapter data is item i of the list passed in.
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
		// Acts only on a position of zero or more; -1 (no match) leaves the list and overlay as
		// they are.
		if (getPositionForLetter(s) > 0 || getPositionForLetter(s) == 0) {
			int position = getPositionForLetter(s);
			contactList.setSelection(position);
			letterOverlay.setText(s);
			letterOverlay.setVisibility(View.VISIBLE);
			// Removing the pending hide first keeps the overlay up for 1500 ms after the most
			// recent letter touch.
			handler.removeCallbacks(hideOverlayRunnable);
			handler.postDelayed(hideOverlayRunnable, 1500);
		}
	}

	/**
	 * 根据字母得到字母在列表中的位置
	 */
	public int getPositionForLetter(String letter) {
		HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
		// 忽略声调
		defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// 设置大小写
		defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		for (int i = 0; i < filteredContacts.size(); i++) {
			String[] pinyin = null;
			if (((ContactItem) filteredContacts.get(i)).getName() != null) {
				char first = ((ContactItem) filteredContacts.get(i)).getName().charAt(0);
				try {
					pinyin = PinyinHelper.toHanyuPinyinStringArray(first, defaultFormat);
				} catch (BadHanyuPinyinOutputFormatCombination e) {
				}
				// A Chinese first character uses its first reading, e.g. 王 gives WANG, which
				// matches W. A character with no reading, such as a Latin letter, is compared as
				// is and case-sensitively, so a name starting with b does not match B.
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

	public void initViews() {
		TextView top = (TextView) findViewById(R.id.contact_main_head);
		letterOverlay = (TextView) findViewById(R.id.letter_overlay);
		letterOverlay.setVisibility(View.INVISIBLE);
		charsView = (CharsView) findViewById(R.id.chars_view);
		charsView.setOnTouchingLetterChangedListener(this);
		letterBar = (LinearLayout) findViewById(R.id.letter_bar);
		indexHint = (TextView) findViewById(R.id.index_hint_word);
		contactList = (ListView) findViewById(R.id.contactlistview);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_liuliang);
		initViews();
		Intent intent = getIntent();
		String params = intent.getStringExtra("params");
		if (!TextUtils.isEmpty(params)) {
			try {
				JSONObject obj = new JSONObject(params);
				if (obj.has("max")) {
					// max arrives as a string. Any failure here or later aborts the rest of the
					// parsing, so a non-numeric max leaves flag at "0" and no presets.
					maxSelect = Integer.parseInt(obj.getString("max"));
				}
				if (obj.has("flag")) {
					flag = obj.getString("flag");
				}
				if (obj.has("list")) {
					JSONArray ja = obj.getJSONArray("list");
					for (int i = 0; i < ja.length(); i++) {
						PresetNumber p = new PresetNumber();
						JSONObject j = ja.getJSONObject(i);
						p.setMobile(j.getString("mobile"));
						presetNumbers.add(p);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// 得到手机通讯录联系人信息
		Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
		final String[] PHONES_PROJECTION = new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
				ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY, ContactsContract.CommonDataKinds.Phone.NUMBER };
		Cursor cursor = getContentResolver().query(uri, PHONES_PROJECTION, null, null, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY);
		if (cursor != null && cursor.moveToFirst()) {
			do {
				// Column indexes follow PHONES_PROJECTION: 0 display name, 1 primary sort key, 2
				// number.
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

		ArrayList prefixes = readPrefixes();

		if (allContacts != null) {
			// Any flag other than "1", including the default "0", applies the prefix filter.
			if (!flag.equals("1")) {
				Iterator it = allContacts.iterator();
				filteredContacts.clear();
				while (it.hasNext()) {
					ContactItem item = (ContactItem) it.next();
					// Only the last 11 digits are considered, and the prefix is their first 7; for
					// example, "+86 138-1234-5678" gives "1381234". A prefix listed twice adds the
					// contact twice.
					String digits = item.getPhone().replaceAll("[^0-9]", "");
					if (digits.length() > 11) {
						digits = digits.substring(digits.length() - 11);
					}
					if (digits.length() == 11) {
						// The stored phone is rewritten to the 11 digits, and preset matching
						// below compares against that form.
						item.setPhone(digits);
						String prefix = digits.substring(0, 7);
						for (String s : (ArrayList<String>) prefixes) {
							if (prefix.equals(s)) {
								filteredContacts.add(item);
							}
						}
					}
				}
			} else {
				filteredContacts.clear();
				// With flag "1" every contact is listed and numbers keep their original
				// formatting.
				filteredContacts.addAll(allContacts);
			}
		}

		indexer = new AlphabetIndexer(cursor, 1, indexLetters);
		if (cursor != null) {
			cursor.close();
		}
		contactList.setOnItemClickListener(new ContactItemClickListener(this));
		List operationItemArray = toMapList(filteredContacts);
		adapter = new IndexAdapter(this, operationItemArray);
		contactList.setAdapter(adapter);

		// 预选号码
		if (presetNumbers != null) {
			// Each preset is compared by exact string with every listed phone, so every matching
			// row is selected and counted, and a repeated preset is counted again.
			for (int k = 0; k < presetNumbers.size(); k++) {
				String ph = ((PresetNumber) presetNumbers.get(k)).getMobile();
				if (ph == null || ph.equals("")) {
					continue;
				}
				for (int m = 0; m < filteredContacts.size(); m++) {
					if (ph.equals(((ContactItem) filteredContacts.get(m)).getPhone())) {
						Log.i("contact", "ph===" + ph);
						selectedContacts.add(filteredContacts.get(m));
						selectedCount++;
						// The key is row position m, which lines up because the adapter data was
						// built from filteredContacts in the same order.
						IndexAdapter.is_Selected.put(m, true);
					}
				}
			}
		}

		confirmButton = (Button) findViewById(R.id.contact_main_completebtn);
		cancelButton = (Button) findViewById(R.id.contact_main_cancelbtn);
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));
	}

	/**
	 * Initialised with the other fields when the activity is constructed, so it exists before
	 * onCreate and before any letter touch.
	 */
	private Handler handler = new OverlayHandler(this);
}
