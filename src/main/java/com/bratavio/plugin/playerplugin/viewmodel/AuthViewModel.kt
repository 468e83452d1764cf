/*
 * Runs login and registration requests off the main thread and reports each outcome through a
 * callback on the main thread. Both methods launch in viewModelScope on the IO dispatcher, call
 * UserRepository, then switch to Main before invoking the callback. Because the work belongs to
 * viewModelScope, clearing the ViewModel cancels pending requests, and the callback may then never
 * run.
 */
package com.bratavio.plugin.playerplugin.viewmodel

import app.viewmodel.DataViewModel
import com.bratavio.plugin.playerplugin.logic.model.UserInfo
import com.bratavio.plugin.playerplugin.logic.network.UserRepository
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AuthViewModel : DataViewModel() {

    // ── Login ─────────────────────────────────────────────────────────────────

    fun login(loginName: String, password: String, callback: (String?, UserInfo?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val resp = UserRepository.login(loginName, password)
            withContext(Dispatchers.Main) {
                // A response code of 1 is the only success value; the callback then gets (null,
                // data), otherwise (msg, null), so both arguments are never non-null together.
                if (resp.code == 1) callback(null, resp.data)
                else callback(resp.msg, null)
            }
        }
    }

    // ── Register ──────────────────────────────────────────────────────────────

    fun register(loginName: String, password: String, email: String, callback: (String?, UserInfo?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val resp = UserRepository.register(loginName, password, email)
            withContext(Dispatchers.Main) {
                if (resp.code == 1) callback(null, resp.data)
                else callback(resp.msg, null)
            }
        }
    }
}
