/*
 * Runs a chat input bar with an emoji panel and a quick-reply panel. onCreateView reads two flags
 * from the arguments, finds the views, and builds an EmotionKeyboard that toggles both panels
 * against the content view and the chosen edit text. It then wires listeners, the single emoji
 * page and the quick-reply list, in that order. The host must call setEmotionView before the view
 * is created, since the keyboard binds to that view and casts it to EditText when BIND_TO_EDITTEXT
 * is false. Quick-reply actions reach the host through EmotionBarListener as "0" add, "1" manage,
 * or "2" with the tapped text.
 */
package joer.boge.nim_chat.emotion.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import joer.boge.nim_chat.AppResources;
import joer.boge.nim_chat.emotion.adapter.EmotionFragmentAdapter;
import joer.boge.nim_chat.emotion.adapter.ShortcutAdapter;
import joer.boge.nim_chat.emotion.utils.EmotionClickHelper;
import joer.boge.nim_chat.emotionkeyboard.view.EmotionKeyboard;
import joer.boge.nim_chat.emotionkeyboard.view.NoHorizontalScrollerViewPager;

//表情，快捷回复
public class EmotionBarFragment extends BaseEmotionFragment implements View.OnClickListener {

/**
 * Argument key: when true, emoji input and the keyboard use the bar's own edit text; when false
 * they use the view passed to setEmotionView.
 */
public static final String BIND_TO_EDITTEXT = "bind_to_edittext";
/**
 * Argument key: when true, the edit text, image and send buttons are hidden and the bar gets a
 * different background.
 */
public static final String HIDE_BAR_EDITTEXT_AND_BTN = "hide bar's editText and btn";
private EditText editText;//聊天输入框
private ImageView addImageBtn;//跳转发照片的按钮
private ImageView emotionBtn;//跳转发表情的按钮
private ImageView shortcutBtn;
private ImageView sendBtn;
private EmotionKeyboard keyboard;
private View emotionView;
private LinearLayout editBarBg;
private EmotionBarListener listener;

private ShortcutAdapter shortcutAdapter;
private RecyclerView shortcutRecyclerView;
private View shortcutAddBtn;
private View shortcutManagerBtn;
private List<String> shortcuts;

/**
 * Both flags are replaced from the arguments in onCreateView, where a missing key reads as false.
 */
private boolean bindToEditText = true;//是否emoji和editText托管
private boolean hideBar = false;//是否隐藏上面的editText
private NoHorizontalScrollerViewPager emotionPager;

/**
 * Pages of the emotion pager; cleared and refilled each time the view is created.
 */
List<Fragment> fragments = new ArrayList<>();


/**
 * The adapter is created once and attached to each new view. It holds the shortcuts list itself;
 * when none was set before this, an empty list is created and held here too.
 */
private void initShortcuts() {
	if (null == shortcutAdapter) {
		if (null == shortcuts) {
			shortcuts = new ArrayList<>();
		}
		// The adapter shares this list object, so setShortcuts must change it in place rather than
		// replace it.
		shortcutAdapter = new ShortcutAdapter(getContext(), shortcuts);
		shortcutAdapter.setListener(new ShortcutAdapter.OnShortcutClickListener() {
			@Override
			public void onShortcutClick(String shortcut) {
				if (listener != null) {
					// The listener field is read at tap time, so a host listener set after
					// creation still receives taps.
					listener.onShortcutAction("2", shortcut);
				}
			}
		});
	}
	// A new layout manager and adapter binding are needed on each new view, since the RecyclerView
	// itself is new.
	shortcutRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
	shortcutRecyclerView.setAdapter(shortcutAdapter);
}

private void initEmotionPager() {
	// Only one page is added: whatever the factory returns for key 1, cast to EmojiFragment.
	EmojiFragment fragment = (EmojiFragment) FragmentFactory.getInstance().getFragment(1);
	fragments.clear();
	fragments.add(fragment);

	// Uses the activity's fragment manager, so the page fragments are attached to the activity.
	EmotionFragmentAdapter adapter = new EmotionFragmentAdapter(getActivity().getSupportFragmentManager(), fragments);

	emotionPager.setAdapter(adapter);
}

public String takeInputText() {
	String text = editText.getText().toString();
	// Clearing fires afterTextChanged with empty text, which swaps the send button back to the
	// shortcut button.
	editText.setText("");
	return text;
}

public EmotionKeyboard getKeyboard() {
	return keyboard;
}

public View getSendBtn() {
	return sendBtn;
}

/**
 * Does nothing if onCreateView has not built the keyboard yet.
 */
public void resetKeyboard() {
	if (keyboard != null) {
		keyboard.reset();
	}
}

protected void initListeners() {
	keyboard.setToggleListener(new EmotionKeyboard.EmotionToggleListener() {

		@Override
		public void onShortcutToggle(boolean isShowing) {
			// Showing either panel switches its button to the same drawable; hiding restores that
			// button's own icon.
			shortcutBtn.setImageDrawable(
				getContext().getResources().getDrawable
					(isShowing ? AppResources.DrawableIds.ylb_ztj_send_emotion_false
						: AppResources.DrawableIds.ylb_ztj_send_shortcut_im));
		}

		@Override
		public void onEmotionToggle(boolean isShowing) {
			emotionBtn.setImageDrawable(
				getContext().getResources().getDrawable
					(isShowing ? AppResources.DrawableIds.ylb_ztj_send_emotion_false
						: AppResources.DrawableIds.ylb_ztj_send_emotion_true));
		}
	});
	// onReady fires inside onCreateView after the keyboard is built but before the emotion pager
	// and quick-reply list are set up.
	if (listener != null) {
		listener.onReady();
	}

	editText.addTextChangedListener(new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Any non-empty text swaps the shortcut button for the send button; empty text swaps
			// them back.
			if (s.toString().length() > 0) {
				shortcutBtn.setVisibility(View.GONE);
				sendBtn.setVisibility(View.VISIBLE);
			} else {
				shortcutBtn.setVisibility(View.VISIBLE);
				sendBtn.setVisibility(View.GONE);
			}
		}
	});
}

public boolean isEmotionShown() {
	// Needs onCreateView to have built the keyboard first.
	return keyboard.isPanelShown();
}

@Override
public void onClick(View v) {
	// Only the add and manage buttons register this fragment as click listener, in initViews.
	if (v.getId() == AppResources.ViewIds.ylb_ztj_shortcut_add) {
		if (listener != null) {
			listener.onShortcutAction("0", "");
		}
	} else if (v.getId() == AppResources.ViewIds.ylb_ztj_shortcut_manager) {
		if (listener != null) {
			listener.onShortcutAction("1", "");
		}
	}
}

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	View rootView = inflater.inflate(AppResources.LayoutIds.fragment_main_emotion, container, false);
	// Read before initViews, which uses hideBar to set visibilities and backgrounds.
	hideBar = args.getBoolean(HIDE_BAR_EDITTEXT_AND_BTN);
	bindToEditText = args.getBoolean(BIND_TO_EDITTEXT);
	initViews(rootView);

	// The keyboard binds to emotionView as content; when bindToEditText is false, emotionView is
	// also cast to the edit text it drives.
	keyboard = EmotionKeyboard.with(getActivity())
		.setEmotionLayout(rootView.findViewById(AppResources.ViewIds.ll_emotion_layout))//绑定表情面板
		.setShortcutLayout(rootView.findViewById(AppResources.ViewIds.ll_shortcut_layout))
		.bindToContent(emotionView)//设置内容区域
		.bindToEditText(bindToEditText ? (EditText) rootView.findViewById(AppResources.ViewIds.bar_edit_text) : (EditText) emotionView)//设置输入框
		.bindToEmotionButton(rootView.findViewById(AppResources.ViewIds.emotion_button))//设置表情按钮
		.bindToShortcutButton(rootView.findViewById(AppResources.ViewIds.iv_shortcut))
		.build();

	// initListeners needs the keyboard built just above.
	initListeners();
	initEmotionPager();

	EmotionClickHelper helper = EmotionClickHelper.getInstance(getActivity());
	initShortcuts();


	// The click helper inserts emoji into the same edit text the keyboard is bound to.
	if (bindToEditText) {
		helper.bindToEditText(editText);
	} else {
		helper.bindToEditText((EditText) emotionView);

		keyboard.bindToEditText((EditText) emotionView);
	}

	return rootView;
}

public void setEmotionView(View v) {
	emotionView = v;
}

protected void initViews(View view) {
	shortcutRecyclerView = (RecyclerView) view.findViewById(AppResources.ViewIds.ylb_ztj_shortcut_recycler_view);
	shortcutAddBtn = view.findViewById(AppResources.ViewIds.ylb_ztj_shortcut_add);
	shortcutManagerBtn = view.findViewById(AppResources.ViewIds.ylb_ztj_shortcut_manager);
	shortcutAddBtn.setOnClickListener(this);
	shortcutManagerBtn.setOnClickListener(this);

	emotionPager = (NoHorizontalScrollerViewPager) view.findViewById(AppResources.ViewIds.vp_emotionview_layout);

	editText = (EditText) view.findViewById(AppResources.ViewIds.bar_edit_text);
	addImageBtn = (ImageView) view.findViewById(AppResources.ViewIds.bar_image_add_btn);
	emotionBtn = (ImageView) view.findViewById(AppResources.ViewIds.emotion_button);
	shortcutBtn = (ImageView) view.findViewById(AppResources.ViewIds.iv_shortcut);
	sendBtn = (ImageView) view.findViewById(AppResources.ViewIds.bar_btn_send);
	editBarBg = (LinearLayout) view.findViewById(AppResources.ViewIds.rl_editbar_bg);

	// In both branches the add-image and send buttons start hidden; the send button appears only
	// once text is typed.
	if (hideBar) {
		editText.setVisibility(View.GONE);
		addImageBtn.setVisibility(View.GONE);
		sendBtn.setVisibility(View.GONE);
		editBarBg.setBackgroundResource(AppResources.ColorIds.bg_edittext_color);
	} else {
		editText.setVisibility(View.VISIBLE);
		addImageBtn.setVisibility(View.GONE);
		sendBtn.setVisibility(View.GONE);
		editBarBg.setBackgroundResource(AppResources.ColorIds.white);
	}
}

/**
 * Copies into the existing list instead of replacing it, because the adapter holds that list
 * object; a null argument just clears it.
 */
public void setShortcuts(List<String> shortcuts) {
	if (null == this.shortcuts) {
		this.shortcuts = new ArrayList<>();
	}
	this.shortcuts.clear();
	if (null != shortcuts) {
		this.shortcuts.addAll(shortcuts);
	}
	// Before the view exists the adapter is null, and initShortcuts later builds it on the list
	// already filled here.
	if (null != shortcutAdapter) {
		shortcutAdapter.notifyDataSetChanged();
	}
}

public void setListener(EmotionBarListener listener) {
	this.listener = listener;
}

public interface EmotionBarListener {

	void onReady();

	void onShortcutAction(String action, String content);

}
}
