/*
 * Runs a screen where the user keys Morse code on a touch button and sees each finished sequence
 * decoded into text as a list of entries below a header. Touch callbacks append symbols to the
 * last entry and decode it when a sequence ends. Each decode refreshes the shared `words` and
 * `shareText` and redraws the options menu, which shows share and bookmark only while there is
 * text. `words` lets the entries be rebuilt when the view is recreated, is saved to the instance
 * state and is handed to a `WordsListener` host when the view goes away. After the views are set
 * up, a delayed step sizes the list to the height left over by the controller and the ad.
 */
package com.cyvaria.morsecode.ui.input

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.ShareActionProvider
import androidx.core.app.ShareCompat
import androidx.core.os.bundleOf
import androidx.core.view.MenuItemCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.wada811.databinding.dataBinding
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import com.cyvaria.morsecode.R
import com.cyvaria.morsecode.codec.AdUnits
import com.cyvaria.morsecode.codec.AnalyticsHelper
import com.cyvaria.morsecode.codec.AppPreferences
import com.cyvaria.morsecode.codec.InputLanguage
import com.cyvaria.morsecode.codec.MorseCodec
import com.cyvaria.morsecode.feature.touch.MorseTouchListener
import com.cyvaria.morsecode.data.sound.ContinuousSoundPlayer
import com.cyvaria.morsecode.binding.InputBinding
import com.cyvaria.morsecode.share.ShareHolder
import com.cyvaria.morsecode.share.TextPair
import com.cyvaria.morsecode.ui.MenuContributor
import com.cyvaria.morsecode.ui.action.BookmarkAction
import com.cyvaria.morsecode.ui.action.MenuAction
import com.cyvaria.morsecode.ui.action.ShareAction
import com.cyvaria.morsecode.ui.dialog.PreviewFragment

/**
 * Input screen for keying Morse code; it adds its own sound, bookmark and share items to the
 * options menu through `populateMenu`.
 */
class InputFragment : Fragment(), MenuContributor {

    private val binding: InputBinding by dataBinding()
    /**
     * Started in `onStart` and stopped in `onStop`; touch callbacks only switch its tone on and
     * off while the input sound preference is on.
     */
    private val soundPlayer = ContinuousSoundPlayer()
    /**
     * Holds the header followed by one `InputItem` per entry; every edit goes through this section
     * and then through the adapter built in `setupRecyclerView`.
     */
    private val inputSection = Section()
    /**
     * Assigned in `setupMorseButton` and read by the layout runnables, so it must be set before
     * either of them runs.
     */
    private lateinit var controllerLayout: View
    private lateinit var adView: AdView
    /**
     * Text decoded from all entries; it lives on the fragment instance, so it outlasts a destroyed
     * view and is used to rebuild the list.
     */
    private var words: String? = null
    /**
     * Shareable form of `words` built by `MorseCodec`; `populateMenu` hides share and bookmark
     * while it is empty.
     */
    private var shareText: String? = null
    private var listener: WordsListener? = null

    /**
     * Joins the decoded half of each entry and skips the header; entries decoded as "A", "" and
     * "B" give "A\nB".
     */
    private fun buildText(): String {
        val stringBuilder = StringBuilder()
        for (i in 0 until inputSection.itemCount) {
            if (inputSection.getItem(i) is InputItem) {
                val model = (inputSection.getItem(i) as InputItem).getMorseModel()
                // An empty entry stands for a line break
                stringBuilder.append(if (!TextUtils.isEmpty(model.second)) model.second else "\n")
            }
        }
        return stringBuilder.toString()
    }

    private fun setupActionBar() {
        val hostActivity = activity ?: return
        (hostActivity as AppCompatActivity).supportActionBar?.setTitle(R.string.actionbar_title_input)
    }

    private fun setupAdView(view: View) {
        // An ad view from an earlier view of this fragment is released before it is replaced.
        if (::adView.isInitialized) adView.destroy()
        adView = AdView(view.context)
        adView.adUnitId = AdUnits.getAdUnitId()
        adView.adSize = AdSize.SMART_BANNER
        val adContainer = view.findViewById<ViewGroup>(R.id.ad_layout)
        adContainer.addView(adView)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }

    /**
     * The upper layout and handle may be absent from the layout, so the sliding behaviour is only
     * wired when the upper layout is found.
     */
    private fun setupCheatSheet(view: View) {
        val cheatSheetLayout = view.findViewById<View>(R.id.cheat_layout)
        cheatSheetLayout.isSelected = true
        val cheatSheetUpperLayout = view.findViewById<View>(R.id.cheat_upper_layout)
        if (cheatSheetUpperLayout != null) {
            val handle = view.findViewById<View>(R.id.cheat_sheet_handle)
            // The handle slides the cheat sheet up or back down
            handle.setOnClickListener {
                // Read on each click, so the slide distance follows the sheet's current height.
                val sheetHeight = cheatSheetUpperLayout.height.toFloat()
                if (!it.isSelected) {
                    // A translation of 0 puts the sheet back in its resting place, and the handle
                    // then shows the dash text.
                    ObjectAnimator.ofFloat(cheatSheetLayout, "translationY", 0f).setDuration(500).start()
                    it.isSelected = true
                    (it as TextView).text = getString(R.string.morse_code_dash)
                    AnalyticsHelper.sendEvent(requireActivity(), R.string.analytics_category_input_view, R.string.analytics_action_input_cheat_handle, "開")
                } else {
                    // Shifts the sheet up by its full upper height to hide it, and the handle then
                    // shows the dot text; each direction logs its own event label.
                    ObjectAnimator.ofFloat(cheatSheetLayout, "translationY", -sheetHeight).setDuration(500).start()
                    it.isSelected = false
                    (it as TextView).text = getString(R.string.morse_code_dot)
                    AnalyticsHelper.sendEvent(requireActivity(), R.string.analytics_category_input_view, R.string.analytics_action_input_cheat_handle, "閉")
                }
            }
        }
        val imageView = view.findViewById<ImageView>(R.id.cheat_sheet_image)
        val resId = getCheatSheetResId()
        if (resId != -1) {
            imageView.setImageResource(resId)
        }
    }

    private fun setupDeleteAllButton(view: View) {
        view.findViewById<View>(R.id.delete_all_button).setOnClickListener {
            // Only `updateText` refreshes `words` and the menu, so it has to follow any change to
            // the section.
            inputSection.clear()
            updateText()
            AnalyticsHelper.sendEvent(requireActivity(), R.string.analytics_category_input_view, R.string.analytics_action_input_delete_all, null)
        }
    }

    private fun setupDeleteOneButton(view: View) {
        view.findViewById<View>(R.id.delete_one_button).setOnClickListener {
            if (inputSection.itemCount > 0) {
                val lastPosition = inputSection.itemCount - 1
                // The check keeps the header from being removed when no entries are left; the
                // event is logged even when nothing was deleted.
                if (inputSection.getItem(lastPosition) is InputItem) {
                    inputSection.remove(inputSection.getItem(lastPosition))
                    updateText()
                }
            }
            AnalyticsHelper.sendEvent(requireActivity(), R.string.analytics_category_input_view, R.string.analytics_action_input_delete_one, null)
        }
    }

    private fun setupMorseButton(view: View) {
        val touchCallback = createMorseListener()
        val touchListener = MorseTouchListener(touchCallback)
        view.findViewById<View>(R.id.morse_button).setOnTouchListener(touchListener)
        // Kept for the layout runnables, which subtract this view's height from the root height.
        controllerLayout = view.findViewById(R.id.input_controller_layout)
    }

    // Fits the input list into the space left by the controller and the ad once the view is laid out
    private fun scheduleLayoutAdjust() {
        val rootView = view ?: return
        // When the root is already laid out, its heights are known and the resize can be posted
        // straight away; otherwise it waits for the next layout pass.
        if (ViewCompat.isLaidOut(rootView) && !rootView.isLayoutRequested) {
            val runnable = InitialLayoutRunnable(rootView, this)
            rootView.postDelayed(runnable, 200)
        } else {
            val layoutChangeListener = LayoutChangeListener(this)
            rootView.addOnLayoutChangeListener(layoutChangeListener)
        }
    }

    private fun setupRecyclerView(view: View) {
        val recyclerView = binding.inputRecyclerView
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        val groupAdapter = GroupAdapter<GroupieViewHolder>()

        // The header goes in before any restored entries, so entries follow it in order. Entries
        // left from an earlier view of this fragment are cleared, since `words` holds them.
        inputSection.clear()
        inputSection.setHeader(InputHeaderItem())
        val wordsSave = words
        if (wordsSave != null && wordsSave.isNotEmpty()) {
            val textPairs = parseWords(wordsSave)
            val inputItems = textPairs.map { InputItem(it) }
            inputSection.addAll(inputItems)
        }

        groupAdapter.add(inputSection)
        recyclerView.setAdapter(groupAdapter)
        recyclerView.scrollToPosition(recyclerView.childCount - 1)
    }

    private fun setupNewLineButton(view: View) {
        view.findViewById<View>(R.id.new_line_button).setOnClickListener {
            // An entry whose decoded half is empty comes out as a line break in `buildText`.
            val item = InputItem(TextPair())
            inputSection.add(item)
            binding.inputRecyclerView.scrollToPosition(inputSection.itemCount - 1)
            updateText()
            AnalyticsHelper.sendEvent(requireActivity(), R.string.analytics_category_input_view, R.string.analytics_action_input_new_line, null)
        }
    }

    private fun setupPreviewButton(view: View) {
        view.findViewById<View>(R.id.preview_button).setOnClickListener {
            val language = AppPreferences.getLanguage(activity)
            val previewBuilder = PreviewFragment.PreviewBuilder(buildText(), language)
            previewBuilder.setShareEnabled(false)
            previewBuilder.setTitle(getString(R.string.preview))
            val previewFragment = previewBuilder.build()
            previewFragment.show(parentFragmentManager, "preview")
            AnalyticsHelper.sendEvent(requireActivity(), R.string.analytics_category_input_view, R.string.analytics_action_input_preview, null)
        }
    }

    private fun toggleSound() {
        val turnOn = !AppPreferences.isInputSoundOn(activity)
        AppPreferences.setInputSoundOn(activity, turnOn)
        if (activity != null) {
            // Redrawing the menu lets `populateMenu` swap the sound icon to match the new setting.
            requireActivity().invalidateOptionsMenu()
        }
    }

    /**
     * Rebuilds `words` from the section, then `shareText` from `words`, then the menu; with no
     * attached activity it does nothing and both fields keep their old values.
     */
    private fun updateText() {
        if (activity == null) {
            return
        }
        words = buildText()
        shareText = MorseCodec.buildShareText(requireContext(), words, AppPreferences.getLanguage(activity))
        requireActivity().invalidateOptionsMenu()
    }

    /**
     * Only `onSequenceComplete` calls `updateText`; new entries and added symbols change the list
     * but leave `words` and the menu as they were.
     */
    private fun createMorseListener(): MorseTouchListener.TouchCallback {
        return object : MorseTouchListener.TouchCallback {
            override fun onRelease() {
                if (AppPreferences.isInputSoundOn(activity)) {
                    soundPlayer.turnSoundOff()
                }
            }

            override fun onEmptyPress() {
                // Starts a fresh entry with both halves empty; later symbols and the decode land
                // on it because they always target the last item.
                val item = InputItem(TextPair())
                inputSection.add(item)
                if (inputSection.itemCount > 0) {
                    binding.inputRecyclerView.scrollToPosition(inputSection.itemCount - 1)
                }
            }

            override fun onPress() {
                if (AppPreferences.isInputSoundOn(activity)) {
                    soundPlayer.turnSoundOn()
                }
            }

            override fun onSymbolAdded(code: String) {
                // With only the header present, the last item is the header, so the type check
                // below skips the append.
                val lastPosition = inputSection.itemCount - 1
                if (inputSection.getItem(lastPosition) is InputItem) {
                    val item = inputSection.getItem(lastPosition) as InputItem
                    val pair = item.getMorseModel()
                    // Symbols build up in the code half, so a code of "-" added to "·" gives "·-".
                    pair.first = pair.first + code
                    inputSection.notifyItemChanged(lastPosition)
                    AnalyticsHelper.sendEvent(requireActivity(), R.string.analytics_category_input_view, R.string.analytics_action_input_one_code, code)
                }
            }

            override fun onSequenceComplete(context: Context, codes: String) {
                if (inputSection.itemCount == 0) {
                    return
                }
                val lastPosition = inputSection.itemCount - 1
                if (inputSection.getItem(lastPosition) is InputItem) {
                    val item = inputSection.getItem(lastPosition) as InputItem
                    val pair = item.getMorseModel()
                    val language = AppPreferences.getLanguage(activity)
                    // Decodes the whole sequence reported by the listener, so it replaces the
                    // decoded text rather than adding to what the entry already held.
                    pair.second = MorseCodec.decode(context, codes, language)
                    inputSection.notifyItemChanged(lastPosition)
                    updateText()
                    AnalyticsHelper.sendEvent(requireActivity(), R.string.analytics_category_input_view, R.string.analytics_action_input_one_word, pair.second)
                }
            }
        }
    }

    /**
     * Turns each character into its own entry, with the character as decoded text and its Morse
     * form as code; "A\nB" gives three entries, and the "\n" entry is not empty, so `buildText`
     * gives "A\nB" back.
     */
    private fun parseWords(words: String): List<TextPair> {
        val textPairs = mutableListOf<TextPair>()
        val length = words.length
        for (i in 0 until length) {
            val word = words[i].toString()
            val textPair = TextPair()
            textPair.second = word
            textPair.first = MorseCodec.encodeText(requireContext(), word, AppPreferences.getLanguage(activity), false)
            textPairs.add(textPair)
        }
        return textPairs
    }

    /**
     * Picks the cheat sheet drawable that matches the input language in the preferences.
     */
    private fun getCheatSheetResId(): Int {
        val language = AppPreferences.getLanguage(activity)
        return when (language) {
            InputLanguage.KANA -> R.drawable.cheat_sheet_kana
            InputLanguage.CYRILLIC -> R.drawable.cheat_sheet_cyrillic
            InputLanguage.ALPHABET -> R.drawable.cheat_sheet_alphabet
            InputLanguage.HANGUL -> R.drawable.cheat_sheet_hangul
        }
    }

    /**
     * Implemented by the hosting context, which `onAttach` checks for; it receives `words` each
     * time the view is destroyed.
     */
    interface WordsListener {
        fun onWordsChanged(words: String?)
    }


    /**
     * Posted by `scheduleLayoutAdjust` when the root view is already laid out; it reads the
     * fragment's private views directly.
     */
    class InitialLayoutRunnable(private val view: View, private val fragment: InputFragment) : Runnable {

        override fun run() {
            val rootHeight = view.height
            val controllerHeight = fragment.controllerLayout.height
            val adHeight = fragment.adView.height
            // The list gets whatever height the controller and ad leave; a root of 1200 px with a
            // 400 px controller and a 100 px ad gives 700 px.
            val newHeight = rootHeight - controllerHeight - adHeight
            val layoutParams = fragment.binding.inputRecyclerView.layoutParams as LinearLayout.LayoutParams
            layoutParams.height = newHeight
            fragment.binding.inputRecyclerView.layoutParams = layoutParams
        }
    }

    class LayoutChangeListener(private val fragment: InputFragment) : View.OnLayoutChangeListener {

        override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            // Removed on its first call, so the resize runs once and not on every later layout
            // pass.
            view.removeOnLayoutChangeListener(this)
            val runnable = LayoutChangeRunnable(view, this)
            view.postDelayed(runnable, 200)
        }

        /**
         * Works the same as `InitialLayoutRunnable`, but reaches the fragment through the listener
         * that posted it.
         */
        class LayoutChangeRunnable(private val view: View, private val listener: LayoutChangeListener) : Runnable {

            override fun run() {
                val rootHeight = view.height
                val controllerHeight = listener.fragment.controllerLayout.height
                val adHeight = listener.fragment.adView.height
                val newHeight = rootHeight - controllerHeight - adHeight
                val layoutParams = listener.fragment.binding.inputRecyclerView.layoutParams as LinearLayout.LayoutParams
                layoutParams.height = newHeight
                listener.fragment.binding.inputRecyclerView.layoutParams = layoutParams
            }
        }
    }
    override fun populateMenu(menu: Menu): Boolean {
        val activity = requireActivity()
        activity.menuInflater.inflate(R.menu.main, menu)
        val soundItem = menu.findItem(R.id.action_sound)
        val bookmarkItem = menu.findItem(R.id.action_bookmark)
        val shareItem = menu.findItem(R.id.action_share)
        val shareAction = MenuAction.fromMenuItem(shareItem)
        val shareActionProvider = MenuItemCompat.getActionProvider(shareItem) as ShareActionProvider
        val shareHandler = shareAction.getHandler() as ShareAction
        // The share provider gets the current `shareText`, so each `updateText` call that redraws
        // the menu also refreshes what is shared.
        shareHandler.share(activity, ShareHolder(shareActionProvider, ShareCompat.IntentBuilder.from(requireActivity()), shareText))
        shareActionProvider.setOnShareTargetSelectedListener(ShareActionProvider.OnShareTargetSelectedListener { _, _ ->
            AnalyticsHelper.sendEvent(requireActivity(), R.string.analytics_category_input_view, R.string.analytics_action_input_actionbar_share, buildText())
            false
        })
        soundItem.isVisible = true
        soundItem.setIcon(if (AppPreferences.isInputSoundOn(activity)) R.drawable.ic_volume_up_white else R.drawable.ic_volume_off_white)
        // Share and bookmark are shown together and hidden together, both driven by `shareText`
        // rather than by the entries themselves.
        val isTextEmpty = TextUtils.isEmpty(shareText)
        if (!isTextEmpty) {
            shareItem.isVisible = true
            bookmarkItem.isVisible = true
        } else {
            shareItem.isVisible = false
            bookmarkItem.isVisible = false
        }
        return true
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement `WordsListener` is accepted and simply gets no
        // notifications.
        if (context is WordsListener) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    /**
     * Only sets `words` and `shareText`; the list itself is built later in `setupRecyclerView`
     * from `words`.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val initialWords: String?
        if (savedInstanceState != null) {
            initialWords = savedInstanceState.getString(BUNDLE_KEY_WORDS)
        } else {
            if (arguments == null) {
                return inflater.inflate(R.layout.fragment_input, container, false)
            }
            // A fragment that already had a view keeps its own words over the initial ones.
            initialWords = words ?: requireArguments().getString(BUNDLE_KEY_INIT_WORDS)
            if (TextUtils.isEmpty(initialWords)) {
                return inflater.inflate(R.layout.fragment_input, container, false)
            }
        }
        words = initialWords
        shareText = MorseCodec.buildShareText(requireContext(), words, AppPreferences.getLanguage(activity))
        return inflater.inflate(R.layout.fragment_input, container, false)
    }

    override fun onDestroy() {
        if (::adView.isInitialized) {
            adView.destroy()
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Sent after every view teardown, so the host holds the latest text even if the fragment
        // is later recreated from arguments.
        listener?.onWordsChanged(words)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val menuAction = MenuAction.fromMenuItem(item)
        if (menuAction == MenuAction.BOOKMARK) {
            AnalyticsHelper.sendEvent(requireActivity(), R.string.analytics_category_input_view, R.string.analytics_action_input_actionbar_bookmark, buildText())
            val bookmarkModel = BookmarkAction.createBookmark(requireContext(), buildText(), AppPreferences.getLanguage(activity))
            val bookmarkAction = menuAction.getHandler() as BookmarkAction
            // A bookmark returns the result of saving it and never reaches the superclass.
            return bookmarkAction.save(activity, bookmarkModel)
        }
        if (menuAction == MenuAction.SOUND) {
            toggleSound()
            AnalyticsHelper.sendEvent(requireActivity(), R.string.analytics_category_sound, R.string.analytics_action_sound_input, null)
        }
        // The sound item toggles and then still falls through to the superclass, as do all other
        // items.
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        if (::adView.isInitialized) {
            adView.pause()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (::adView.isInitialized) {
            adView.resume()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under a separate key from the initial-words argument, so `onCreateView` can tell
        // restored state from first launch.
        outState.putString(BUNDLE_KEY_WORDS, words)
    }

    override fun onStart() {
        super.onStart()
        soundPlayer.startPlayer()
    }

    override fun onStop() {
        super.onStop()
        soundPlayer.stopPlayer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupActionBar()
        setupMorseButton(view)
        setupDeleteOneButton(view)
        setupDeleteAllButton(view)
        setupNewLineButton(view)
        setupPreviewButton(view)
        setupCheatSheet(view)
        setupRecyclerView(view)
        setupAdView(view)
        // Runs last because the resize reads `controllerLayout` and `adView`, which the earlier
        // setup calls assign.
        scheduleLayoutAdjust()
    }

    companion object {

        /**
         * Key for the text saved across recreation, as opposed to the next key, which carries the
         * text passed to `newInstance`.
         */
        private const val BUNDLE_KEY_WORDS = "bundle_key_words"
        private const val BUNDLE_KEY_INIT_WORDS = "bundle_kry_init_words"

        @JvmStatic
        fun newInstance(word: String?): InputFragment {
            val fragment = InputFragment()
            // A null word leaves the list showing only its header.
            fragment.arguments = bundleOf(BUNDLE_KEY_INIT_WORDS to word)
            return fragment
        }
    }
}
