/*
 * Turns text typed into one field into Morse, or Morse back into a chosen script, and keeps the
 * status label, result text, language spinner, sound button and menu in line with it. Each text
 * change runs classifyText to sort the whole input into one InputType. The update methods then
 * read that type, plus scriptType, to set labels and visibility and to fill the result through
 * MorseCodec. updateTranslation then derives sourceText and shareText, which the share, bookmark
 * and analytics calls use. Sound playback, the ad banner and camera-permission dispatch all work
 * from the same current input.
 */
package com.cyvaria.morsecode.ui.translate;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.core.app.ShareCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import androidx.core.view.MenuItemCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.cyvaria.morsecode.MorseApplication;
import com.cyvaria.morsecode.R;
import com.cyvaria.morsecode.feature.ad.AdManager;
import com.cyvaria.morsecode.binding.TranslateBindingBase;
import com.cyvaria.morsecode.codec.AdUnits;
import com.cyvaria.morsecode.codec.AnalyticsHelper;
import com.cyvaria.morsecode.codec.AppPreferences;
import com.cyvaria.morsecode.codec.DakutenMorse;
import com.cyvaria.morsecode.codec.HangulMorse;
import com.cyvaria.morsecode.codec.InputLanguage;
import com.cyvaria.morsecode.codec.KanaMorse;
import com.cyvaria.morsecode.codec.MorseCodec;
import com.cyvaria.morsecode.codec.MorseDigit;
import com.cyvaria.morsecode.codec.MorseLetterEn;
import com.cyvaria.morsecode.codec.MorseLetterRu;
import com.cyvaria.morsecode.data.sound.MorseSoundPlayer;
import com.cyvaria.morsecode.share.Bookmark;
import com.cyvaria.morsecode.share.ShareHolder;
import com.cyvaria.morsecode.ui.MenuContributor;
import com.cyvaria.morsecode.ui.action.BookmarkAction;
import com.cyvaria.morsecode.ui.action.MenuAction;
import com.cyvaria.morsecode.ui.action.ShareAction;

/**
 * Acts as its own text watcher for the input field and its own item listener for the language
 * spinner. Both callbacks end by invalidating the options menu, so populateMenu runs again and
 * shows or hides share and bookmark for the new state.
 */
public class TranslateFragment extends Fragment
    implements TextWatcher, AdapterView.OnItemSelectedListener,
    MenuContributor, TranslateView {

  /**
   * Result of classifying the whole input: one script, Morse symbols, digits only, a mix that
   * can't be translated (INVALID), or nothing (NONE).
   */
  private enum InputType {
    LANGUAGE_KANA,
    LANGUAGE_ALPHABET,
    LANGUAGE_CYRILLIC,
    LANGUAGE_HANGUL,
    MORSE,
    NUMBER,
    INVALID,
    NONE;

    /**
     * MORSE, NUMBER, INVALID and NONE are not languages; classifyText and getMorseText rely on
     * this to let digits mix into script text and to decide when to encode.
     */
    boolean isLanguage() {
      return this == LANGUAGE_ALPHABET || this == LANGUAGE_KANA
          || this == LANGUAGE_CYRILLIC || this == LANGUAGE_HANGUL;
    }
  }

  /**
   * Input after decomposeHangul; seeded from the "translate_words" argument and replaced on every
   * text change.
   */
  private String inputWords;
  /**
   * Text offered by the share item; null unless the input is Morse or a language, and populateMenu
   * hides share and bookmark while it is empty.
   */
  private String shareText;

  private TextView statusText;
  private View summaryLayout;
  private TextView resultText;
  private View morseLabel;
  private Spinner languageSpinner;
  private EditText inputText;
  private ImageView soundButton;
  private AdView adView;
  private AdManager adManager;

  private TranslateViewModel viewModel;
  /**
   * Script used to decode Morse input or encode script input; NONE, NUMBER and INVALID input leave
   * it at its last value.
   */
  private InputLanguage scriptType;
  /**
   * Starts as NONE so getMorseText returns null and nothing plays or dispatches before any text
   * arrives.
   */
  private InputType inputType = InputType.NONE;
  /**
   * Plain-text side of the translation: the decoded result for Morse input, the input itself for
   * script input, otherwise null; used as the analytics label and bookmark content.
   */
  private String sourceText;

  /**
   * Only onTextChanged reacts to edits; the other two TextWatcher callbacks do nothing.
   */
  @Override
  public void afterTextChanged(Editable s) {
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count,
      int after) {
  }

  /* Permission methods - Start */
  void dispatchInput() {
    // Sends the Morse form of the input to the view model, either straight from PermissionHelper
    // or after the camera permission is granted; nothing is sent when the input has no Morse form
    // or it is empty.
    final String inputData = getMorseText();
    if (inputData == null || TextUtils.isEmpty(inputData)) {
      return;
    }
    viewModel.dispatchInput(inputData);
  }

  @Override
  public void requestCameraPermission() {
    PermissionHelper.ensureCameraPermission(this);
  }
  /* Permission methods - End */

  @Override
  public void resetView() {
    viewModel.reset();
  }

  @Override
  public boolean populateMenu(Menu menu) {
    // Without an attached activity there is no menu inflater, so no menu is built.
    if (getActivity() == null) {
      return false;
    }

    getActivity().getMenuInflater().inflate(R.menu.main, menu);
    MenuItem bookmarkMenuItem = menu.findItem(R.id.action_bookmark);

    // The share provider is rebuilt on every menu pass, so the holder carries the shareText
    // current at that pass.
    MenuItem shareMenuItem = menu.findItem(R.id.action_share);
    MenuAction shareAction = MenuAction.fromMenuItem(shareMenuItem);
    ShareActionProvider shareActionProvider = (ShareActionProvider)
        MenuItemCompat.getActionProvider(shareMenuItem);
    ShareHolder holder = new ShareHolder(shareActionProvider,
        ShareCompat.IntentBuilder.from(getActivity()), shareText);
    ((ShareAction) shareAction.getHandler()).share(getActivity(), holder);
    shareActionProvider.setOnShareTargetSelectedListener(
        (source, intent) -> onShareTargetSelected(source, intent));
    // Share and bookmark only make sense when a translation exists, so both follow whether
    // shareText is empty.
    if (!TextUtils.isEmpty(shareText)) {
      shareMenuItem.setVisible(true);
      bookmarkMenuItem.setVisible(true);
    } else {
      shareMenuItem.setVisible(false);
      bookmarkMenuItem.setVisible(false);
    }
    return true;
  }

  /**
   * ShareActionProvider.OnShareTargetSelectedListener
   */
  private boolean onShareTargetSelected(ShareActionProvider source,
      Intent intent) {
    // Logs the share with sourceText as the label.
    AnalyticsHelper.sendEvent(requireActivity(),
        R.string.analytics_category_translate_view,
        R.string.analytics_action_input_actionbar_share, sourceText);
    return false;
  }

  /**
   * Plays the current input as sound, or stops playback that is running.
   */
  private void onSoundButtonClick(View v) {
    // The selected state means idle: it is true after setup and after playback stops, false while
    // playing, so a selected button starts playback and an unselected one stops it.
    if (soundButton.isSelected()) {
      playSound();
      AnalyticsHelper.sendEvent(requireActivity(),
          R.string.analytics_category_sound,
          R.string.analytics_action_sound_play,
          getString(R.string.analytics_label_sound_from_trandlate));
    } else {
      MorseSoundPlayer.getInstance().stopPlayback();
      AnalyticsHelper.sendEvent(requireActivity(),
          R.string.analytics_category_sound,
          R.string.analytics_action_sound_stop,
          getString(R.string.analytics_label_sound_from_trandlate));
    }
  }

  /**
   * Use this factory method to create a new instance of this fragment using
   * the provided parameters.
   *
   * @return A new instance of fragment TranslateFragment.
   */
  public static TranslateFragment newInstance(String input) {
    // The input is stored under "translate_words"; onCreate reads it back into inputWords and
    // setupInputField puts it in the field.
    TranslateFragment fragment = new TranslateFragment();
    Bundle args = new Bundle();
    args.putString("translate_words", input);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Needed so populateMenu's share and bookmark items are built for this fragment.
    setHasOptionsMenu(true);
    if (getArguments() != null) {
      inputWords = getArguments().getString("translate_words");
    }
    // Created once per fragment; onStart loads the ad and the playback stop listener shows it when
    // due.
    adManager = new AdManager(getActivity());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    TranslateBindingBase translateBinding;
    translateBinding = DataBindingUtil
        .inflate(inflater, R.layout.fragment_translate,
            container, false);
    // Scoped to this fragment, and given the app component and this fragment as its TranslateView.
    viewModel = new ViewModelProvider(this).get(TranslateViewModel.class);
    viewModel.bind(((MorseApplication) requireActivity().getApplication()).getAppComponent(), this);
    // The lifecycle owner lets LiveData values bound in the layout update the views.
    translateBinding.setLifecycleOwner(this);
    translateBinding.setViewModel(viewModel);
    return translateBinding.getRoot();
  }

  @Override
  public void onDestroy() {
    // Releases the banner built in setupAdView.
    adView.destroy();
    super.onDestroy();
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position,
      long id) {
    // The spinner choice sets the script used to decode Morse input; updateResultText must run
    // before updateTranslation, which for Morse input copies the decoded result text.
    scriptType = scriptForPosition(position);
    updateResultText();
    updateTranslation();
    if (getActivity() != null) {
      getActivity().invalidateOptionsMenu();
    }
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {
  }

  /**
   * BookmarkAction
   */
  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    // Only the bookmark item is handled here: it saves sourceText with scriptType; every other
    // item goes to the superclass.
    MenuAction action = MenuAction.fromMenuItem(item);
    if (action == MenuAction.BOOKMARK) {
      AnalyticsHelper.sendEvent(requireActivity(),
          R.string.analytics_category_input_view,
          R.string.analytics_action_input_actionbar_bookmark, sourceText);
      Bookmark bookmark = BookmarkAction.createBookmark(requireContext(),
          sourceText, scriptType);
      return ((BookmarkAction) action.getHandler()).save(getActivity(), bookmark);
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onPause() {
    super.onPause();
    // The banner is paused here and resumed in onResume; the shared sound player is released on
    // every pause.
    adView.pause();
    MorseSoundPlayer.getInstance().release();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
      String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // The helper dispatches the input only for request code 1 with every permission granted.
    PermissionHelper.handlePermissionResult(this, requestCode, grantResults);
  }

  @Override
  public void onResume() {
    super.onResume();
    adView.resume();
  }

  @Override
  public void onStart() {
    super.onStart();
    // A fresh ad is loaded each time the fragment starts.
    adManager.loadAd();
  }

  /* TextWatcher methods - Start */
  @Override
  public void onTextChanged(CharSequence s, int start, int before,
      int count) {
    // Decomposition comes first, so classification, encoding and sourceText all use the decomposed
    // form.
    inputWords = MorseCodec.decomposeHangul(s.toString());
    // Order matters: every later step reads inputType; updateScriptType must precede
    // updateResultText and updateTranslation, which read scriptType; updateResultText must precede
    // updateTranslation, which reads resultText for Morse input. E.g. Morse input with the spinner
    // at position 1 sets scriptType to KANA, the result is decoded as kana, and sourceText takes
    // that decoded text.
    inputType = classifyText(inputWords);
    updateStatusText(inputType);
    updateSummaryVisibility(inputType);
    updateScriptType();
    updateSoundButtonVisibility(inputType);
    updateInputMode(inputType);
    updateResultText();
    updateTranslation();
    if (getActivity() != null) {
      getActivity().invalidateOptionsMenu();
    }
  }
  /* TextWatcher methods -End */

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // setText in setupInputField fires onTextChanged, which needs statusText, the summary views,
    // the spinner and resultText, so those are found first; the sound button is set up later,
    // which is why updateSoundButtonVisibility can find it itself.
    setActionBarTitle();
    setupStatusText(view);
    setupResultViews(view);
    setupInputField(view);
    setupSoundButton(view);
    setupAdView(view);
  }

  /**
   * Plays the Morse form of the input; the listener flips the button's selected state, and each
   * stop is counted, then the ad is shown and logged when adManager reports one is due.
   */
  private void playSound() {
    String inputData = getMorseText();
    if (inputData == null || TextUtils.isEmpty(inputData)) {
      return;
    }
    MorseSoundPlayer.getInstance().play(getActivity(), inputData,
        new MorseSoundPlayer.Listener() {
      @Override
      public void onStart() {
        soundButton.setSelected(false);
      }

      @Override
      public void onStop() {
        soundButton.setSelected(true);
        AppPreferences.incrementSoundStopCount(getActivity());
        if (adManager.isAdDue()) {
          adManager.showAd();
          AnalyticsHelper.sendEvent(requireActivity(),
              R.string.analytics_category_ad,
              R.string.analytics_action_ad_sound_interstitial, null);
        }
      }
    });
  }

  private void setActionBarTitle() {
    if (getActivity() == null) {
      return;
    }

    // Assumes the host activity is an AppCompatActivity; the title is set only when it has a
    // support action bar.
    ActionBar actionBar = ((AppCompatActivity) getActivity())
        .getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle(R.string.actionbar_title_translate);
    }
  }

  private void setupAdView(View view) {
    // An ad view from an earlier view of this fragment is released before it is replaced.
    if (adView != null) {
      adView.destroy();
    }
    adView = new AdView(view.getContext());
    adView.setAdUnitId(AdUnits.getAdUnitId());
    adView.setAdSize(AdSize.SMART_BANNER);
    ViewGroup adLayout = view.findViewById(R.id.ad_layout);
    adLayout.addView(adView);
    AdRequest adRequest = new AdRequest.Builder()
        .build();
    adView.loadAd(adRequest);
  }

  private void setupSoundButton(View view) {
    soundButton = view.findViewById(R.id.translate_sound_button);
    // Selected marks the idle state that onSoundButtonClick reads.
    soundButton.setSelected(true);
    soundButton.setOnClickListener(v -> onSoundButtonClick(v));
  }

  private void setupInputField(View view) {
    inputText = view.findViewById(R.id.translate_input_text);
    inputText.addTextChangedListener(this);
    // Setting the text fires onTextChanged, so an argument-supplied input is classified and
    // translated as if typed.
    if (!TextUtils.isEmpty(inputWords)) {
      inputText.setText(inputWords);
    }
  }

  private void setupStatusText(View view) {
    statusText = view.findViewById(R.id.translate_status_text);
  }

  private void setupResultViews(View view) {
    summaryLayout = view.findViewById(R.id.translate_summary_layout);
    morseLabel = view.findViewById(R.id.translate_to_morse_text);
    languageSpinner = view.findViewById(R.id.translate_to_language_spinner);
    languageSpinner.setOnItemSelectedListener(this);
    resultText = view.findViewById(R.id.translate_result_text);
  }

  private void updateTranslation() {
    // For Morse input the source is the decoded result text, so this must follow updateResultText;
    // for script input it is the input itself; anything else clears both, which hides share and
    // bookmark.
    switch (inputType) {
      case MORSE:
        sourceText = String.valueOf(resultText.getText());
        shareText = MorseCodec.buildShareText(requireContext(), sourceText, scriptType);
        break;
      case LANGUAGE_ALPHABET:
      case LANGUAGE_KANA:
      case LANGUAGE_CYRILLIC:
      case LANGUAGE_HANGUL:
        sourceText = inputWords;
        shareText = MorseCodec.buildShareText(requireContext(), sourceText, scriptType);
        break;
      case NONE:
      case NUMBER:
      case INVALID:
      default:
        sourceText = null;
        shareText = null;
        break;
    }
  }

  private void updateScriptType() {
    // Morse input takes the script from the spinner; script input takes its own script; NONE,
    // NUMBER and INVALID keep the previous value.
    switch (inputType) {
      case MORSE:
        scriptType = scriptForPosition(languageSpinner.getSelectedItemPosition());
        return;
      case LANGUAGE_ALPHABET:
        scriptType = InputLanguage.ALPHABET;
        return;
      case LANGUAGE_KANA:
        scriptType = InputLanguage.KANA;
        return;
      case LANGUAGE_CYRILLIC:
        scriptType = InputLanguage.CYRILLIC;
        return;
      case LANGUAGE_HANGUL:
        scriptType = InputLanguage.HANGUL;
        return;
      case NONE:
      case NUMBER:
      case INVALID:
      default:
        return;
    }
  }

  /**
   * Language mode is on for any input that can be translated, and off for digits only, invalid or
   * empty input.
   */
  private void updateInputMode(InputType inputType) {
    switch (inputType) {
      case MORSE:
      case LANGUAGE_ALPHABET:
      case LANGUAGE_KANA:
      case LANGUAGE_CYRILLIC:
      case LANGUAGE_HANGUL:
        viewModel.setLanguageMode(true);
        return;
      case NONE:
      case NUMBER:
      case INVALID:
      default:
        viewModel.setLanguageMode(false);
    }
  }

  private void updateSoundButtonVisibility(InputType inputType) {
    // Also finds the button itself when it has not been set up yet, as on the first onTextChanged
    // fired from setupInputField.
    if (soundButton == null && getView() != null) {
      soundButton = getView().findViewById(R.id.translate_sound_button);
    }
    switch (inputType) {
      case MORSE:
      case LANGUAGE_ALPHABET:
      case LANGUAGE_KANA:
      case LANGUAGE_CYRILLIC:
      case LANGUAGE_HANGUL:
        soundButton.setVisibility(View.VISIBLE);
        break;
      case NONE:
      case NUMBER:
      case INVALID:
      default:
        soundButton.setVisibility(View.INVISIBLE);
    }
  }

  private void updateStatusText(InputType inputType) {
    // NONE clears the label; every other type gets its own string.
    switch (inputType) {
      case MORSE:
        statusText.setText(getString(R.string.common_morse));
        return;
      case LANGUAGE_ALPHABET:
        statusText.setText(getString(R.string.common_alphabet));
        return;
      case LANGUAGE_KANA:
        statusText.setText(getString(R.string.common_kana));
        return;
      case LANGUAGE_CYRILLIC:
        statusText.setText(getString(R.string.common_cyrillic));
        return;
      case LANGUAGE_HANGUL:
        statusText.setText(getString(R.string.common_hangul));
        return;
      case NUMBER:
        statusText.setText(getString(R.string.common_number));
        return;
      case INVALID:
        statusText.setText(getString(R.string.common_question));
        return;
      case NONE:
        statusText.setText(null);
      default:
        return;
    }
  }

  /**
   * Morse input shows the spinner to pick the output script; script input shows the fixed Morse
   * label instead; anything else hides the whole summary.
   */
  private void updateSummaryVisibility(InputType inputType) {
    switch (inputType) {
      case MORSE:
        summaryLayout.setVisibility(View.VISIBLE);
        morseLabel.setVisibility(View.GONE);
        languageSpinner.setVisibility(View.VISIBLE);
        return;
      case LANGUAGE_ALPHABET:
      case LANGUAGE_KANA:
      case LANGUAGE_CYRILLIC:
      case LANGUAGE_HANGUL:
        summaryLayout.setVisibility(View.VISIBLE);
        morseLabel.setVisibility(View.VISIBLE);
        languageSpinner.setVisibility(View.GONE);
        return;
      case NONE:
      case NUMBER:
      case INVALID:
      default:
        summaryLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Morse is decoded line by line with scriptType; NUMBER is encoded with InputLanguage.ALPHABET
   * like alphabet text; each script is encoded with its own InputLanguage.
   */
  private void updateResultText() {
    switch (inputType) {
      case MORSE:
        resultText.setText(MorseCodec.decodeMorseLines(
            requireContext(),
            inputWords,
            scriptType
        ));
        return;
      case LANGUAGE_ALPHABET:
      case NUMBER:
        resultText.setText(MorseCodec.encodeMorse(
            requireContext(),
            inputWords,
            InputLanguage.ALPHABET
        ));
        return;
      case LANGUAGE_KANA:
        resultText.setText(MorseCodec.encodeMorse(
            requireContext(),
            inputWords,
            InputLanguage.KANA
        ));
        return;
      case LANGUAGE_CYRILLIC:
        resultText.setText(MorseCodec.encodeMorse(
            requireContext(),
            inputWords,
            InputLanguage.CYRILLIC
        ));
        return;
      case LANGUAGE_HANGUL:
        resultText.setText(MorseCodec.encodeMorse(
            requireContext(),
            inputWords,
            InputLanguage.HANGUL
        ));
        return;
      case INVALID:
        resultText.setText(getString(R.string.cant_translate));
        return;
      case NONE:
        resultText.setText(null);
      default:
        return;
    }
  }

  /**
   * Spinner positions map 1 to KANA, 2 to CYRILLIC and 3 to HANGUL; 0 and any other position give
   * ALPHABET.
   */
  private InputLanguage scriptForPosition(int position) {
    switch (position) {
      case 1:
        return InputLanguage.KANA;
      case 2:
        return InputLanguage.CYRILLIC;
      case 3:
        return InputLanguage.HANGUL;
      case 0:
      default:
        return InputLanguage.ALPHABET;
    }
  }

  /**
   * Morse input is returned as typed in the field, not the decomposed inputWords; script input is
   * encoded with scriptType; any other type gives null.
   */
  private String getMorseText() {
    if (inputType == InputType.MORSE) {
      return inputText.getText().toString();
    } else if (inputType.isLanguage()) {
      return MorseCodec.encodeMorse(requireContext(), inputWords, scriptType);
    }
    return null;
  }

  /**
   * The first character sets the type and each later character must match it. After the first
   * character, plain and full-width spaces, newlines and the hiragana of KanaMorse.TYOUON are
   * skipped. A digit type turns into the script of a following script character, and digits after
   * script characters keep the script type; any other mismatch gives INVALID. E.g. a digit then a
   * MorseLetterEn letter ends as LANGUAGE_ALPHABET, but a MorseLetterEn letter then "-" gives
   * INVALID, as does a leading space before letters, because the first character is checked
   * without skipping and a space counts as MORSE.
   */
  private static InputType classifyText(String s) {
    if (TextUtils.isEmpty(s)) {
      return InputType.NONE;
    }
    InputType type = classifyChar(s.charAt(0));
    char c;
    for (int i = 1; i < s.length(); i++) {
      c = s.charAt(i);
      if (TextUtils.equals(String.valueOf(c), KanaMorse.TYOUON.getHiragana()) ||
          TextUtils.equals(String.valueOf(c), "　") ||
          TextUtils.equals(String.valueOf(c), " ") ||
          TextUtils.equals(String.valueOf(c), "\n")) {
        continue;
      }
      InputType charType = classifyChar(c);
      if (charType != type) {
        if (type == InputType.NUMBER && charType.isLanguage()) {
          type = charType;
        } else if (type.isLanguage() && charType == InputType.NUMBER) {
          // digits inside language text keep the language type
        } else {
          return InputType.INVALID;
        }
      }
    }
    return type;
  }

  /**
   * Morse signs are tested first, so a character that is both a Morse sign and a script symbol
   * counts as MORSE. Then MorseLetterEn by toString or getLowerName, kana and dakuten kana by
   * katakana or hiragana, MorseLetterRu, HangulMorse and MorseDigit are tried in that order, and
   * the first match wins. Anything else is INVALID.
   */
  private static InputType classifyChar(char c) {
    if (TextUtils.equals(String.valueOf(c), "・") ||
        TextUtils.equals(String.valueOf(c), ".") ||
        TextUtils.equals(String.valueOf(c), "•") ||
        TextUtils.equals(String.valueOf(c), "－") ||
        TextUtils.equals(String.valueOf(c), "-") ||
        TextUtils.equals(String.valueOf(c), "_") ||
        TextUtils.equals(String.valueOf(c), "ー") ||
        TextUtils.equals(String.valueOf(c), "／") ||
        TextUtils.equals(String.valueOf(c), "/") ||
        TextUtils.equals(String.valueOf(c), "　") ||
        TextUtils.equals(String.valueOf(c), " ")) {
      return InputType.MORSE;
    } else {
      for (MorseLetterEn symbol : MorseLetterEn.values()) {
        if (TextUtils.equals(String.valueOf(c), symbol.toString()) ||
            TextUtils.equals(String.valueOf(c), symbol.getLowerName())) {
          return InputType.LANGUAGE_ALPHABET;
        }
      }
      for (KanaMorse symbol : KanaMorse.values()) {
        if (TextUtils.equals(String.valueOf(c), symbol.getKatakana()) ||
            TextUtils.equals(String.valueOf(c), symbol.getHiragana())) {
          return InputType.LANGUAGE_KANA;
        }
      }
      for (DakutenMorse symbol : DakutenMorse.values()) {
        if (TextUtils.equals(String.valueOf(c), symbol.getKatakana()) ||
            TextUtils.equals(String.valueOf(c), symbol.getHiragana())) {
          return InputType.LANGUAGE_KANA;
        }
      }
      for (MorseLetterRu symbol : MorseLetterRu.values()) {
        if (TextUtils.equals(String.valueOf(c), symbol.toString()) ||
            TextUtils.equals(String.valueOf(c), symbol.getLowerName())) {
          return InputType.LANGUAGE_CYRILLIC;
        }
      }
      for (HangulMorse symbol : HangulMorse.values()) {
        if (TextUtils.equals(String.valueOf(c), symbol.toString())) {
          return InputType.LANGUAGE_HANGUL;
        }
      }
      for (MorseDigit symbol : MorseDigit.values()) {
        if (TextUtils.equals(String.valueOf(c), symbol.toString())) {
          return InputType.NUMBER;
        }
      }
      return InputType.INVALID;
    }
  }

}
