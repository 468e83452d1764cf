/*
 * Builds the data for a settings screen from the bundled settings.json asset. The asset is parsed
 * into a page model on the IO dispatcher, and only plates of type 0 are kept. Each cell's
 * selection state is then overlaid with values saved in LocalConfigManager, and the flattened cell
 * list is published on settingsData from the main thread. Navigation is a fixed one-entry list
 * posted to navigationItems, separately from the settings load. Each call re-reads and republishes
 * everything.
 */
package com.bratavio.plugin.playerplugin.presenter.model

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.network.AppContextHolder
import util.JsonUtil
import app.controller.LocalConfigManager
import app.log.Logger
import app.viewmodel.DataViewModel
import com.bratavio.plugin.playerplugin.logic.model.NavigationItem
import com.bratavio.plugin.playerplugin.logic.model.PageModel
import com.bratavio.plugin.playerplugin.logic.model.Plate
import com.bratavio.plugin.playerplugin.logic.model.PlateDetail
import com.bratavio.plugin.tv_base.logic.network.ApiResponse
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SettingsViewModel : DataViewModel() {

    /**
     * Outside code can observe this but cannot replace it; only its value changes, on the main
     * thread.
     */
    var settingsData: MediatorLiveData<ArrayList<PlateDetail>> = MediatorLiveData()
        private set

    val navigationItems: MutableLiveData<ArrayList<NavigationItem>> = MutableLiveData()

    fun loadNavigation(){
        launch {
            val list = ArrayList<NavigationItem>()
            val home = NavigationItem("1", "常规设置")
            list.add(home)
            // postValue delivers the list on the main thread whatever thread the launched block
            // runs on.
            navigationItems.postValue(list)
        }
    }
    fun loadSettingsData () {
        launch {
            // The IO block fills this list; withContext suspends until that block ends, so the
            // main-thread read below sees every added cell.
            val dataList = ArrayList<PlateDetail>()
            withContext(Dispatchers.IO) {
                val jsonStr = JsonUtil.readAsset(AppContextHolder.get(), "settings.json")
                val typeToken = object : TypeToken<ApiResponse<PageModel>>() {}.type
                val mainData: ApiResponse<PageModel> = JsonUtil.fromJson(jsonStr, typeToken)
                val gettvdata: PageModel? = mainData.data
                // A null at data, homeArrange or plates leaves dataList empty, so observers still
                // receive an empty list.
                val plates: MutableList<Plate>? = gettvdata?.homeArrange?.plates
                if (plates != null) {
                    for (p in plates) {
                        // Plates of any other type are skipped without a log.
                        when (p.type) {
                            0 -> {
                                val plateDetails: List<PlateDetail>? = p.plateDetails
                                //板块是空数据
                                if (plateDetails == null || plateDetails.isEmpty()) {
                                    continue
                                }
                                for (plate in plateDetails) {
                                    // Cells with no groupId keep the config exactly as
                                    // settings.json gave it.
                                    if (plate.config?.groupId != null) {
                                        // 单选类：按保存的 contentId 选中
                                        if(plate.config?.contentType == 4){
                                            // Radio cells sharing a groupId store the chosen
                                            // contentId, and -1 means nothing is saved. For
                                            // example, if 2 is saved, only the cell with contentId
                                            // 2 turns selected and its siblings with 1 and 3 turn
                                            // unselected.
                                            val optInt = LocalConfigManager.INSTANCE.getInt(plate.config!!.groupId!!,-1)
                                            if (optInt != -1) {
                                                plate.config?.isSelected = optInt == plate.config!!.contentId
                                            }
                                        }
                                        // 开关类
                                        else if(plate.config?.contentType == 3){
                                            // With nothing saved the switch keeps what
                                            // settings.json set.
                                            val optInt = LocalConfigManager.INSTANCE.getBoolean(plate.config!!.groupId!!,plate.config!!.isSelected)
                                            plate.config?.isSelected = optInt
                                        }

                                    }
                                }
                                // The same PlateDetail objects, changed in place, are appended, so
                                // the order follows the plates and then the cells within each
                                // plate.
                                dataList.addAll(plateDetails)
                                Logger.i(this,"动态网格板块 [${p.plateName}] 格子数: ${plateDetails.size}")
                            }
                        }
                    }
                }
            }
            withContext(Dispatchers.Main) {
                Logger.i(this,"获取动态网格内容size： ${dataList.size}")
               // Setting value directly needs the main thread, which is why this runs inside
               // Dispatchers.Main.
               settingsData.value =  dataList
            }
        }
    }

}
