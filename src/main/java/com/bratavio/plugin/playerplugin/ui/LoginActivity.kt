/*
 * Runs a login and registration screen where text is typed through an on-screen key grid driven by
 * D-pad keys. Three text fields (title read as username, note as password, subtitle as email) are
 * wired so that clicking one, or pressing right or center on it, records it in currentFocusView as
 * the input target, and the key press also moves focus into gridList. initData builds the keyboard
 * rows into keyboardRowAdapter, which setupKeyboard must create first. Key clicks arrive through
 * onItemClick and go to onKeyClick, which edits the target field. The mode field switches between
 * login and register and decides what onSubmitClick validates and which AuthViewModel call it
 * makes.
 */
package com.bratavio.plugin.playerplugin.ui

import app.controller.LoginManager
import ui.binding.BindingViewHolder
import ui.binding.ItemClickListener
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.SingleListRow
import androidx.lifecycle.ViewModel
import app.base.BaseActivity
import app.binding.PlateDetailPageBinding as LoginActivityLayoutBinding
import com.bratavio.plugin.playerplugin.presenter.model.KeyBoardModel
import com.bratavio.plugin.playerplugin.viewmodel.AuthViewModel
import app.network.AppContextHolder
import app.sync.DisplayInfo
import app.player.presenter.GridPresenter
import app.player.presenter.KeyPresenterSelector
import res.ResourceIds
import app.log.logI
import app.log.showToast
import java.util.Locale

class LoginActivity : BaseActivity(), ItemClickListener {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, LoginActivity::class.java))
        }
    }
    /**
     * Selector for the key cells of every keyboard row; it receives this activity, which
     * implements ItemClickListener, so key clicks end up in onItemClick.
     */
    private val keyboardPresenter = KeyPresenterSelector(
        null,
        this
    )

    /**
     * Outer adapter holding one SingleListRow per keyboard row; it is assigned only in
     * setupKeyboard, so touching it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var keyboardRowAdapter: ArrayObjectAdapter

    /**
     * Walks every key of every row and rewrites the models in place, e.g. "q" becomes "Q" when
     * toUpperCase is true. The case toggle key's label is flipped to the opposite action, so the
     * next press undoes this one.
     */
    private fun switchKeyCase(toUpperCase: Boolean) {
        for (i in 0 until keyboardRowAdapter.size()) {
            val row = keyboardRowAdapter.get(i) as SingleListRow
            for (j in 0 until row.adapter.size()) {
                val key = row.adapter.get(j) as KeyBoardModel
                if (key.type == "letter") {
                    key.value = if (toUpperCase) key.value.uppercase(Locale.ROOT) else key.value.lowercase(
                        Locale.ROOT
                    )
                } else if (key.type == "function" && key.value != "删除") {
                    key.value = if (toUpperCase) "小写" else "大写"
                }
            }
        }
        keyboardRowAdapter.notifyArrayItemRangeChanged(0, keyboardRowAdapter.size()) // 刷新所有行
    }
    /**
     * Either "login" or "register"; toggled only by onSwitchModeClick and read by onSubmitClick
     * and the "next" key.
     */
    private var mode: String = "login"
    private lateinit var mViewBinding: LoginActivityLayoutBinding
    /**
     * Field that keyboard input goes to; null until a field is clicked or entered with
     * right/center, and while null letter, number and mail keys do nothing.
     */
    private var currentFocusView: TextView? = null
    override fun getLayoutId(): Int {
        return ResourceIds.LayoutIds.loginActivityLayout
    }

    override fun getViewModelClass(): Class<out ViewModel> {
        return AuthViewModel::class.java
    }

    override fun initViews() {

        mViewBinding = getBinding() as LoginActivityLayoutBinding
        // Each field is given the other two as neighbours, so selecting any one clears the
        // selection on the rest.
        bindFieldNavigation(mViewBinding.title, mViewBinding.note, mViewBinding.subtitle)
        bindFieldNavigation(mViewBinding.note, mViewBinding.title, mViewBinding.subtitle)
        bindFieldNavigation(mViewBinding.subtitle, mViewBinding.note, mViewBinding.title)
        // rootLayout acts as the submit control; the "next" key focuses it after the last field.
        mViewBinding.rootLayout.setOnClickListener(this::onSubmitClick)
        mViewBinding.rootLayout.setOnFocusChangeListener(this::onSubmitFocusChange)
        mViewBinding.details.setOnClickListener(this::onSwitchModeClick)
        setupKeyboard()
    }

    /**
     * Checks run in order (username, then password, then email in register mode), and the first
     * failure picks the toast message. A valid request returns early and reports only through its
     * callback: user info is stored and the screen closes, otherwise the error is toasted, and if
     * both are null nothing happens.
     */
    private fun onSubmitClick(view: View) {
        val username = mViewBinding.title.text
        val password = mViewBinding.note.text
        val email = mViewBinding.subtitle.text
        val messageId: Int =
            if (!isValidUsername(username.toString())) {
                ResourceIds.StringIds.usernameInvalid
            } else if (!isValidPassword(password.toString())) {
                ResourceIds.StringIds.passwordInvalid
            } else if (mode == "register"){
                // An empty email reuses the hint string as the message instead of the
                // invalid-email text.
                if (email.isNullOrEmpty()) {
                    ResourceIds.StringIds.emailHint
                } else if (!isValidEmail(email.toString())) {
                    ResourceIds.StringIds.emailInvalid
                } else {
                    (getViewModel() as AuthViewModel?)
                        ?.register(username.toString(), password.toString(), email.toString()) { err, info ->
                            if (info != null) {
                                LoginManager.getInstance().currentUserInfo = info
                                finish()
                            } else if (err != null) {
                                err.showToast()
                            }
                        }
                    return
                }
            } else if (mode == "login") {
                (getViewModel() as AuthViewModel?)
                    ?.login(username.toString(), password.toString()) { err, info ->
                        if (info != null) {
                            LoginManager.getInstance().currentUserInfo = info
                            finish()
                        } else if (err != null) {
                            err.showToast()
                        }
                    }
                return
            } else {
                return // 如果模式不是register或login，则不执行任何操作
            }

        getString(messageId).showToast()
    }

    /**
     * When focus lands on the submit control, no field stays marked as the typing target.
     */
    private fun onSubmitFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            mViewBinding.title.isSelected = false
            mViewBinding.note.isSelected = false
            mViewBinding.subtitle.isSelected = false
        }
    }

    /**
     * Switching to register shows the email field and hides idRadioBox2; switching back hides the
     * email field again.
     */
    private fun onSwitchModeClick(view: View) {
        mViewBinding.title.requestFocus() // 切换模式时重置用户名输入框焦点
        if (mode == "login") {
            mode = "register"
            mViewBinding.attributes.text = getString(ResourceIds.StringIds.registerTitle)
            mViewBinding.gradeValue.text = getString(ResourceIds.StringIds.register)
            mViewBinding.details.text = getString(ResourceIds.StringIds.backToLogin)
            mViewBinding.subtitle.visibility = View.VISIBLE
            mViewBinding.idRadioBox2.visibility = View.GONE
        } else {
            mode = "login"
            mViewBinding.attributes.text = getString(ResourceIds.StringIds.loginTitle)
            mViewBinding.gradeValue.text = getString(ResourceIds.StringIds.login)
            mViewBinding.details.text = getString(ResourceIds.StringIds.register)
            mViewBinding.subtitle.visibility = View.GONE
            // The email field is now hidden, so if it was the input target, the target moves to
            // the username field to keep keys landing on a visible field.
            if (currentFocusView == mViewBinding.subtitle) {
                mViewBinding.subtitle.isSelected = false
                mViewBinding.title.isSelected = true
                currentFocusView = mViewBinding.title
            }
            mViewBinding.idRadioBox2.visibility = View.VISIBLE
        }
    }

    private fun isValidEmail(email: String): Boolean {
        val emailRegex = "^[A-Za-z0-9+_.-]+@([A-Za-z0-9.-]+\\.[A-Za-z]{2,})$".toRegex()
        return emailRegex.matches(email)
    }

    /**
     * Accepts 4 to 20 letters, digits or underscores, e.g. "ab_1" passes while "ab!1" and "abc"
     * fail.
     */
    private fun isValidPassword(password: String): Boolean {
        if (password.isEmpty()) return false
        if (password.length < 4 || password.length > 20) return false
        val passwordRegex = "^[A-Za-z0-9_]*$".toRegex()
        return passwordRegex.matches(password)
    }


    /**
     * Same length range as the password, but the first character must be a letter, so "user1"
     * passes and "1user" fails.
     */
    private fun isValidUsername(username: String): Boolean {
        if (username.isEmpty()) return false
        if (username.length < 4 || username.length > 20) return false
        val usernameRegex = "^[A-Za-z][A-Za-z0-9_]*$".toRegex()
        return usernameRegex.matches(username)
    }

    private fun bindFieldNavigation(
        current: TextView,
        left: TextView,
        right: TextView
    ) { // 输入框的点击、焦点和按键事件处理
        current.setOnClickListener { onFieldClick(current, left, right, it) }
        current.onFocusChangeListener =
            View.OnFocusChangeListener { v: View, hasFocus: Boolean ->
                onFieldFocusChange(
                    left, right, v, hasFocus
                )
            }
        current.setOnKeyListener { v: View, keyCode: Int, event: KeyEvent? ->
            onFieldKey(
                current, v, keyCode, event
            )
        }
    }

    /**
     * Both the down and up events of right and center are consumed, so default focus search never
     * moves focus away; the switch to the keyboard happens only on the up event.
     */
    private fun onFieldKey(
        current: TextView,
        v: View,
        keyCode: Int,
        event: KeyEvent?
    ): Boolean { // 处理右方向键和确认键
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            if (event!!.action == KeyEvent.ACTION_UP) { // 监听按键抬起事件
                v.isSelected = true // 设置当前视图为选中状态
                currentFocusView = current
                // Tells the grid which field to return to when leaving it to the left, then hands
                // focus to the keys.
                mViewBinding.gridList.setLeftView(currentFocusView)
                mViewBinding.gridList.requestFocus()
            }
            return true // 消耗事件
        }
        return false // 不消耗事件
    }

    private fun onFieldClick(
        current: TextView,
        left: TextView,
        right: TextView,
        v: View
    ) { // 输入框点击：记录当前输入框并更新选中状态
        currentFocusView = current
        current.isSelected = true // 设置当前视图为选中状态
        left.isSelected = false
        right.isSelected = false
    }

    private fun onFieldFocusChange(
        left: TextView,
        right: TextView,
        v: View,
        hasFocus: Boolean
    ) { // 输入框获得焦点时取消其他输入框的选中状态
        if (hasFocus) {
            left.isSelected = false
            right.isSelected = false
        }
    }

    /**
     * Key height comes from a dimension resource converted to pixels. ItemBridgeAdapter turns the
     * leanback object adapter into the adapter gridList can display, and the rows are added later
     * in initData.
     */
    private fun setupKeyboard() {
        val keySize = DisplayInfo.getDimensionPx(
            ResourceIds.DimenIds.keyboardKeySize,
            AppContextHolder.get()
        ).toInt()
        val keyPresenter = GridPresenter(
            focusZoomFactor = 4, itemSpacing = 0,
            itemHeight = keySize, useFocusDimmer = true
        )
        keyPresenter.setShadowEnabled(false)
        keyPresenter.setSelectEffectEnabled(false)
        keyPresenter.setKeepChildForeground(false)
        keyboardRowAdapter = ArrayObjectAdapter(keyPresenter)
        val mAdapter = ItemBridgeAdapter(keyboardRowAdapter)
        mViewBinding.gridList.setAdapter(mAdapter)
    }

    /**
     * Key types without a branch here, such as the "space" padding keys, are ignored on click.
     */
    private fun onKeyClick(data: KeyBoardModel) {
        when (data.type) {
            "letter", "number", "mail" ->{
                if (currentFocusView == null) return
                val text = currentFocusView?.text
                // Text containing 请输入 is treated as a placeholder and cleared before appending, so
                // the first key replaces it instead of extending it.
                if (text != null && text.contains("请输入")) {
                    currentFocusView?.text = ""
                }
                currentFocusView?.text = "${currentFocusView?.text}${data.value}"
                // 处理字母键和数字键的点击事件
            }
            "function" -> {
                // 处理功能键的点击事件
                when (data.value) {
                    "删除" -> {
                        // Placeholder text is never shortened. Real text loses one character, e.g.
                        // "ab" becomes "a".
                        if (currentFocusView?.text?.contains("请输入") != true) currentFocusView?.text = currentFocusView?.text?.dropLast(1)
                        // Once the field is empty, the placeholder is restored by view id, and any
                        // id other than the name and password fields gets the email hint. Deleting
                        // the last character of "a" therefore shows the username hint again.
                        if(currentFocusView?.text.isNullOrEmpty()){
                            currentFocusView?.text = if (currentFocusView?.id == ResourceIds.ViewIds.edtLoginName) {
                                getString(ResourceIds.StringIds.usernameHint)
                            } else if (currentFocusView?.id == ResourceIds.ViewIds.edtLoginPwd) {
                                getString(ResourceIds.StringIds.passwordHint)
                            } else {
                                getString(ResourceIds.StringIds.emailHint)
                            }
                        }
                    }
                    "大写" -> {
                        switchKeyCase(true)
                         // 切换大写
                    }
                    "小写" -> {
                        // 切换小写
                        switchKeyCase(false)
                    }
                }
            }
            "next" -> {
                // 处理下一步键的点击事件
                if(currentFocusView?.id == ResourceIds.ViewIds.edtLoginName){
                    currentFocusView?.isSelected = false
                    mViewBinding.note.isSelected = true
                    currentFocusView = mViewBinding.note
                } else if(currentFocusView?.id == ResourceIds.ViewIds.edtLoginPwd){
                    // In register mode, "next" moves the target from password to email. In login
                    // mode, it jumps straight to the submit control.
                    if(mode == "register"){
                        currentFocusView?.isSelected = false
                        mViewBinding.subtitle.isSelected = true
                        currentFocusView = mViewBinding.subtitle
                    }else {
                        mViewBinding.title.isSelected = false
                        mViewBinding.note.isSelected = false
                        mViewBinding.subtitle.isSelected = false
                        mViewBinding.rootLayout.requestFocus()
                    }
                } else if(currentFocusView?.id == ResourceIds.ViewIds.edtLoginMail){
                    mViewBinding.title.isSelected = false
                    mViewBinding.note.isSelected = false
                    mViewBinding.subtitle.isSelected = false
                    mViewBinding.rootLayout.requestFocus()
                }
            }
        }

    }

    /**
     * Builds five rows of 10, 10, 11, 9 and 4 keys. The third row is centred with an empty "space"
     * key at each end, and the last row mixes mail fragments with the "next" key.
     */
    override fun initData() {
        // 初始化数字键
        val row1 = listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "0")
        val numAdapter = ArrayObjectAdapter(keyboardPresenter)
        row1.forEach { numAdapter.add(KeyBoardModel("number", it)) }
        keyboardRowAdapter.add(SingleListRow(numAdapter))

        // 初始化字母键
        val row2 = listOf("q", "w", "e", "r", "t", "y", "u", "i", "o", "p")
        val row2Adapter = ArrayObjectAdapter(keyboardPresenter)
        row2.forEach { row2Adapter.add(KeyBoardModel("letter", it)) }
        keyboardRowAdapter.add(SingleListRow(row2Adapter))

        // 初始化第二行字母键
        val row3 = listOf("a", "s", "d", "f", "g", "h", "j", "k", "l")
        val row3Adapter = ArrayObjectAdapter(keyboardPresenter)
        row3Adapter.add(KeyBoardModel("space", ""))
        row3.forEach { row3Adapter.add(KeyBoardModel("letter", it)) }
        row3Adapter.add(KeyBoardModel("space", ""))
        keyboardRowAdapter.add(SingleListRow(row3Adapter))

        // 初始化第三行字母键
        val row4 = listOf("z", "x", "c", "v", "b", "n", "m")
        val row4Adapter = ArrayObjectAdapter(keyboardPresenter)
        row4Adapter.add(KeyBoardModel("function", "大写"))
        row4.forEach { row4Adapter.add(KeyBoardModel("letter", it)) }
        row4Adapter.add(KeyBoardModel("function", "删除"))
        keyboardRowAdapter.add(SingleListRow(row4Adapter))

        // 初始化最后一行
        val row5 = listOf("@", ".", ".com")
        val row5Adapter = ArrayObjectAdapter(keyboardPresenter)
        row5.forEach { row5Adapter.add(KeyBoardModel("mail", it)) }
        row5Adapter.add(KeyBoardModel("next", "下一步"))
        keyboardRowAdapter.add(SingleListRow(row5Adapter))

    }

    /**
     * Every click is logged, but only KeyBoardModel items are acted on.
     */
    override fun onItemClick(
        holder: BindingViewHolder,
        data: Any
    ) {
        if(data is KeyBoardModel){
            onKeyClick(data)
        }

        logI("onItemClick: $data")
    }
}
