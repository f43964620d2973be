/*
 * Shows a phone or TV screen with a horizontal list of languages, a list of courses and a
 * scrollable description, and passes every tap, snap, key and share action to LanguagesViewModel.
 * The view model calls back through the LanguagesContract.View methods to fill the lists, set or
 * reset the description, move the language list and open the lessons screen. On phones the
 * language list snaps to its centre, and the index that snaps last decides which language clicks
 * are acted on. The binding is created in onCreateView, and every other method that uses it must
 * run after that.
 */
package com.draleria.draleria.ui.languages.view

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.draleria.draleria.LANG_WELCOME
import com.draleria.draleria.Languages
import com.draleria.draleria.R
import com.draleria.draleria.databinding.FragmentLanguagesBinding
import com.draleria.draleria.ui.base.BaseFragment
import com.draleria.draleria.ui.languages.di.LanguagesContract
import com.draleria.draleria.ui.languages.view.list.CourseAdapter
import com.draleria.draleria.ui.languages.view.list.CourseItem
import com.draleria.draleria.ui.languages.view.list.LanguageAdapter
import com.draleria.draleria.ui.languages.view.list.LanguageItem
import com.draleria.draleria.ui.languages.viewmodel.LanguagesViewModel
import com.draleria.draleria.ui.languages.viewmodel.LanguagesViewModelFactory
import com.draleria.draleria.utils.extensions.SnapOnScrollListener
import com.draleria.draleria.utils.extensions.setVisibilityWithGone
import com.draleria.draleria.utils.view.CenterZoomLinearLayoutManager
import com.draleria.draleria.utils.view.SmoothLayoutManager
import javax.inject.Inject

class LanguagesFragment :
    BaseFragment<LanguagesContract.View, LanguagesViewModel>(),
    LanguagesContract.View {

    /**
     * Returned from getViewModelFactory, so it must be injected before the base class builds
     * viewModel.
     */
    @Inject
    lateinit var factory: LanguagesViewModelFactory
    /**
     * Set in onCreateView, so reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentLanguagesBinding
    private lateinit var smoothLayoutManager: RecyclerView.LayoutManager
    /**
     * One instance serves two jobs: it does the snapping on phones, and it measures the snap
     * distance for clicks, scroll and smoothScroll on both phones and TV.
     */
    private val languageSnapHelper = LinearSnapHelper()
    /**
     * Index of the language item last reported as snapped; in this class only the snap listener
     * writes it, so on TV, which has no snapping, it is not read.
     */
    var position = 0

    /**
     * A click only acts when it targets an item other than the one last snapped, so tapping the
     * centred language does nothing. On TV every click acts.
     */
    private val languageAdapter = LanguageAdapter { language, position ->
        if (isTv() || this.position != position) {
            // Jumping without animation brings the target into the layout, so that
            // findViewByPosition can return its view once the post runs.
            binding.languageList.scrollToPosition(position)
            binding.languageList.post {
                binding.languageList.layoutManager?.let {
                    // Nudge the list so the chosen item ends up exactly on the snap point
                    val snapView = it.findViewByPosition(position)
                    // calculateDistanceToFinalSnap returns [dx, dy] from the view's centre to the
                    // list's centre. For example, if the item's centre sits 40px right of the
                    // centre, it returns [40, 0] and the list scrolls 40px.
                    val snapDistance = snapView?.let { view -> languageSnapHelper.calculateDistanceToFinalSnap(it, view) }
                    if (snapDistance != null && (snapDistance[0] != 0 || snapDistance[1] != 0)) {
                        binding.languageList.scrollBy(snapDistance[0], snapDistance[1])
                    }
                }
            }
            viewModel.languageClicked(language, false)
            resetDescription(language)
        }
    }

    private val courseAdapter =
        CourseAdapter(
            { id, index ->
                viewModel.topClicked(id, index)
            },
            { id, name, url, rtl ->
                viewModel.bottomClicked(id, name, url, rtl)
            }
        )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLanguagesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun getViewModelFactory(): ViewModelProvider.Factory = factory

    override fun getFragmentViewModelClass() = LanguagesViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.courseDetails.movementMethod = ScrollingMovementMethod()
        // TV uses a plain horizontal list with no padding and no snap helper, so position keeps
        // its initial value there.
        if (isTv()) {
            smoothLayoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            binding.languageList.setPaddingRelative(0, 0, 0, 0)
            binding.languageList.setPadding(0, 0, 0, 0)
            binding.languageList.clipToPadding = false
            binding.languageList.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        } else {
            binding.languageList.layoutManager = CenterZoomLinearLayoutManager(context)
            languageSnapHelper.attachToRecyclerView(binding.languageList)

            binding.languageList.attachSnapHelperWithListener(languageSnapHelper, SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL_STATE_IDLE, object : SnapOnScrollListener.OnSnapPositionChangeListener {
                // Each snap reported by the listener goes to the view model, and its index is kept
                // so the click handler can ignore taps on the item already centred.
                override fun onSnapPositionChange(position: Int) {
                    viewModel.topScrolled(position)
                    this@LanguagesFragment.position = position
                }
            })
        }
        // This runs after both branches, so the course list gets this manager on TV as well, with
        // the smooth speed set to 200.
        smoothLayoutManager = SmoothLayoutManager(context).setSpeedOfSmooth(200)
        binding.languageList.setHasFixedSize(true)
        binding.courseList.layoutManager = smoothLayoutManager
        binding.languageList.adapter = languageAdapter
        binding.languageList.visibility = View.VISIBLE
        binding.courseList.adapter = courseAdapter
        binding.shareButton.setOnClickListener {
            viewModel.shareClicked()
        }
    }

    /**
     * Only the click action is removed; the text and visibility stay as they are.
     */
    override fun setNoDescription() {
        binding.courseDetails.setOnClickListener(null)
    }

    /**
     * A tap on the description text makes the same bottomClicked call as the course adapter's
     * second callback, using this course's id, name, image and rtl flag.
     */
    override fun setDescription(content: String, name: String, imageUrl: String, rtl: Boolean, id: String) {
        binding.courseDetails.setOnClickListener {
            viewModel.bottomClicked(id, name, imageUrl, rtl)
        }
        binding.courseDetails.visibility = View.VISIBLE
        binding.courseDetails.text = content
    }

    /**
     * Attaches the helper, then adds a SnapOnScrollListener that reports snap changes in the way
     * the given behavior sets. The caller here passes NOTIFY_ON_SCROLL_STATE_IDLE in place of the
     * default.
     */
    private fun RecyclerView.attachSnapHelperWithListener(snapHelper: SnapHelper, behavior: SnapOnScrollListener.Behavior = SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL, onSnapPositionChangeListener: SnapOnScrollListener.OnSnapPositionChangeListener) {
        snapHelper.attachToRecyclerView(this)
        val snapOnScrollListener = SnapOnScrollListener(snapHelper, behavior, onSnapPositionChangeListener)
        addOnScrollListener(snapOnScrollListener)
    }

    override fun shareText() {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.SHARE_APP_MESSAGE_TEXT))
        startActivity(Intent.createChooser(shareIntent, resources.getString(R.string.SHARE_USING)))
    }

    override fun setLanguages(languages: List<LanguageItem>) {
        // Passes false only when there is exactly one language; an empty list or two or more
        // languages pass true.
        binding.languageList.setVisibilityWithGone(languages.size != 1)
        if (!isTv()) {
            // Half the screen width of padding on each side lets the first and last items reach
            // the centre. On a 1080px-wide screen, for example, that is 540px on the left and
            // 540px on the right.
            val padding = resources.displayMetrics.widthPixels / 2
            binding.languageList.setPadding(padding, 0, padding, 0)
        }
        languageAdapter.submitList(languages)
    }

    override fun setCourses(courses: List<CourseItem>, animate: Int) {
        // -1 means "do not move"; any other value is the course index to scroll to. The scroll
        // starts before the new list is submitted.
        if (animate != -1) {
            smoothLayoutManager.smoothScrollToPosition(binding.courseList, null, animate)
        }
        courseAdapter.submitList(courses)
    }

    override fun resetDescription(language: String) {
        // Looks up the welcome string resource for this language. If Languages.getByValue finds no
        // entry, it falls back to the first value in LANG_WELCOME, and first() throws if the map
        // is empty.
        val lang = LANG_WELCOME[Languages.getByValue(language)] ?: LANG_WELCOME.values.first()
        binding.courseDetails.visibility = View.VISIBLE
        binding.courseDetails.text = getString(lang)
    }

    /**
     * Focus and the selected state always follow the same flag.
     */
    override fun descriptionFocus(focus: Boolean) {
        if (focus) {
            binding.courseDetails.requestFocus()
        } else {
            binding.courseDetails.clearFocus()
        }
        binding.courseDetails.isSelected = focus
    }

    /**
     * This uses the same post-and-nudge step as the click handler, but starts with an animated
     * scroll. findViewByPosition can return null while the animation is still moving, and then no
     * nudge is made.
     */
    override fun scroll(position: Int) {
        Log.d("SCROLL", "scroll is: $position")
        binding.languageList.smoothScrollToPosition(position)
        binding.languageList.post {
            binding.languageList.layoutManager?.let {
                val snapView = it.findViewByPosition(position)
                val snapDistance = snapView?.let { view -> languageSnapHelper.calculateDistanceToFinalSnap(it, view) }
                if (snapDistance != null && (snapDistance[0] != 0 || snapDistance[1] != 0)) {
                    binding.languageList.scrollBy(snapDistance[0], snapDistance[1])
                }
            }
        }
    }

    override fun smoothScroll(position: Int) {
        binding.languageList.smoothScrollToPosition(position)
        binding.languageList.post {
            binding.languageList.layoutManager?.let {
                val snapView = it.findViewByPosition(position)
                val snapDistance = snapView?.let { view -> languageSnapHelper.calculateDistanceToFinalSnap(it, view) }
                if (snapDistance != null && (snapDistance[0] != 0 || snapDistance[1] != 0)) {
                    binding.languageList.scrollBy(snapDistance[0], snapDistance[1])
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.resumed()
    }

    override fun onResume() {
        super.onResume()
        viewModel.resumed()
    }
    /**
     * Closes the whole activity and returns true, which marks the back press as handled.
     */
    override fun onBackPressed(): Boolean {
        activity?.finish()
        return true
    }

    override fun getSpinner(): View {
        return binding.spinner
    }

    /**
     * The menu key is consumed here and never reaches the view model. Every other key returns
     * whatever viewModel.keyDown decides.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode != KeyEvent.KEYCODE_MENU) {
            return viewModel.keyDown(keyCode)
        }
        return true
    }

    override fun navigateToLessons(id: String, name: String, url: String, rtl: Boolean, imageUrl: String) {
        // When there is a connection, navigation uses the generated directions. Any exception it
        // throws is caught and ignored, which leaves the current screen in place. Without a
        // connection, a dialog that cannot be cancelled appears, and it closes only through its
        // "ok" button.
        if (connectivity.isConnected()) {
            try {
                val action = LanguagesFragmentDirections.actionLanguagesFragmentToLessonsFragment(
                    id,
                    name,
                    url,
                    rtl,
                    imageUrl
                )
                findNavController().navigate(action)
            } catch (e: Exception) {
            }
        } else {
            AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(getString(R.string.NO_INTERNET_TITLE))
                .setMessage(getString(R.string.NO_INTERNET_TEXT))
                .setPositiveButton("ok") { d, _ -> }
                .setIcon(R.drawable.logo)
                .show()
        }
    }
}
