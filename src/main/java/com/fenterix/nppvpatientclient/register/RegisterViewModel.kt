/*
 * Backs a registration and profile form: it loads a three-level area hierarchy and a list of
 * medical-history names, fills the form from the user's stored profile, and posts the edited
 * profile back. Each request reports through a message LiveData and a code LiveData: 1 is success,
 * 11 covers server codes "11" and "8", 200 means the response could not be handled, 404 means the
 * call failed, and other numeric server codes pass through. A successful province load starts the
 * city load, which starts the district load. getUserInfo marks history slots only for names
 * already in phList, so getPhList_2 must finish first.
 */
package com.fenterix.nppvpatientclient.register

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.fenterix.nppvpatientclient.bodyclass.BodyUpdateInfo
import com.fenterix.nppvpatientclient.dataclass.DataArea
import com.fenterix.nppvpatientclient.dataclass.DataClassArea
import com.fenterix.nppvpatientclient.dataclass.DataClassGeneralInt
import com.fenterix.nppvpatientclient.dataclass.DataClassPhList
import com.fenterix.nppvpatientclient.dataclass.DataClassUserInfo
import com.fenterix.nppvpatientclient.retrofit.RetrofitSingleton
import com.fenterix.nppvpatientclient.util.Shp
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RegisterViewModel (application: Application): AndroidViewModel(application){
    val retrofitSingleton = RetrofitSingleton.getInstance(application.applicationContext)
    private val shp: Shp = Shp.getInstance(application.applicationContext)

    val provinceId = MutableLiveData(0)
    val provinceName = MutableLiveData("")
    /**
     * Index into the province list whose id getProvince passes to getCity; the default 0 picks the
     * first province returned.
     */
    val provincePosition = MutableLiveData(0)
    val provincePositionFirst = MutableLiveData(0)
    val provinceCode = MutableLiveData(0)
    val provinceMsg = MutableLiveData("")
    val provinceList = MutableLiveData(mutableListOf<DataArea>())

    val cityId = MutableLiveData(0)
    val cityName = MutableLiveData("")
    /**
     * Index into the city list whose id getCity passes to getDistrict; like provincePosition, it
     * must be a valid index when the list arrives, or the chained request is skipped.
     */
    val cityPosition = MutableLiveData(0)
    val cityPositionFirst = MutableLiveData(0)
    val cityCode = MutableLiveData(0)
    val cityMsg = MutableLiveData("")
    val cityList = MutableLiveData(mutableListOf<DataArea>())
    val cityListFirst = MutableLiveData(mutableListOf<DataArea>())//第一次加载的2级列表保存

    val ctime = MutableLiveData(0)//2级列表加载次数，第一次加载时写入cityListFirst

    val districtName = MutableLiveData("")
    val districtPosition = MutableLiveData(-1)
    val districtPositionFirst = MutableLiveData(-1)
    val districtCode = MutableLiveData(0)
    val districtMsg = MutableLiveData("")
    /**
     * Set by getUserInfo to the id of the profile's area, which can be null when the profile has
     * no area.
     */
    val areaId = MutableLiveData(0)
    val areaName = MutableLiveData("")
    val districtList = MutableLiveData(mutableListOf<DataArea>())
    val districtListFirst = MutableLiveData(mutableListOf<DataArea>())//第一次加载的3级列表保存
    val dtime = MutableLiveData(0)//3级列表加载次数，第一次加载时写入districtListFirst


    //基本信息界面
    val year = MutableLiveData(2000)
    val month = MutableLiveData(1)
    val day = MutableLiveData(1)
    /**
     * Raw birthday string from the profile; getUserInfo derives year, month and day from it and
     * leaves their defaults when it is null or empty.
     */
    val birthDay = MutableLiveData("")
    val name = MutableLiveData("")//姓名
    val sex = MutableLiveData(1)//性别
    val height = MutableLiveData("")//身高
    val weight = MutableLiveData("")//体重
    val address = MutableLiveData("")  //详细地址

    val phlistCode = MutableLiveData(0)
    val phlistMsg = MutableLiveData("")

    val phList = MutableLiveData(mutableListOf<String>())//保存phlist所有枚举
    /**
     * Kept slot-aligned with phList: slot i holds the name at phList[i] when selected and an empty
     * string otherwise, so a nine-entry list starts as nine empty strings.
     */
    val phList2 = MutableLiveData(mutableListOf<String>())//保存phlist被选择的枚举
    val phListFinal = MutableLiveData(mutableListOf<String>())//保存最终phlist
    val ph = MutableLiveData("") // 疾病历史

    //就寝/起床时间 小时取0-23的整数 分钟取 00和30
    val bedTimeHourPosition = MutableLiveData(20)
    val bedTimeMinutePosition = MutableLiveData(0)//0对应00，1对应30
    val wakeUpTimeHourPosition = MutableLiveData(7)
    val wakeUpTimeMinutePosition = MutableLiveData(0)//0对应00，1对应30

    val contactTimeStartPosition = MutableLiveData(0)
    /**
     * In getUserInfo's end-time table, position 12 is "20:00", and start position 0 is "08:00", so
     * the defaults agree with contactTime's default "08:00-20:00".
     */
    val contactTimeEndPosition = MutableLiveData(12)
    val contactTime = MutableLiveData("08:00-20:00")//方便存储 在start和end选择后存储

    /**
     * getUserInfo only ever writes 1 to 4 here, mapping a server value of 0 to 1 as well.
     */
    val communicationFrequency = MutableLiveData(1)
    /**
     * The default "07:00" matches wakeUpTimeHourPosition 7 and minute position 0; bedTime's
     * "20:00" likewise matches hour position 20.
     */
    val wakeUpTime = MutableLiveData("07:00")//方便存储 在小时分钟选择后存储
    val bedTime = MutableLiveData("20:00")//方便存储 在小时分钟选择后存储

    /**
     * Requests the children of area pid, where 0 loads the top level. On success, it stores the
     * list and chains getCity with the id of the entry at provincePosition.
     */
    fun getProvince(pid: Int){
        retrofitSingleton.api().getArea(pid).enqueue(object:
            Callback<DataClassArea> {
            override fun onResponse(
                call: Call<DataClassArea>,
                response: Response<DataClassArea>
            ) {
                try {
                    // With a null body this stores null, and the when below falls to else, where
                    // the !! throws and the catch reports 200.
                    provinceMsg.value = response.body()?.msg
                    when(response.body()?.code){
                        "1"->{
                            provinceList.value = response.body()?.data?: mutableListOf()
                            // Set before the chained lookup: if data is null or provincePosition
                            // is out of range, that lookup throws and the catch overwrites this 1
                            // with 200, so no city request is made.
                            provinceCode.value = 1
                            //获取城市列表
                            getCity(response.body()?.data?.get(provincePosition.value!!)?.id!!)
                        }
                        "11","8"->{
                            // Both server codes are collapsed into one value, so observers cannot
                            // tell them apart.
                            provinceCode.value = 11
                        }
                        else->{
                            // toInt() throws on a non-numeric code, which the catch reports as 200.
                            provinceCode.value = response.body()!!.code?.toInt()
                        }
                    }
                }catch (e: Exception){
                    // The "400" in this message is fixed text. It is not the HTTP status.
                    provinceMsg.value = "获取地区网络请求失败：400"
                    // Reached for a null body, a non-numeric code or a failed chained lookup; all
                    // of them look the same to observers.
                    provinceCode.value = 200
                }
            }

            override fun onFailure(call: Call<DataClassArea>, t: Throwable) {
                provinceMsg.value = "获取地区网络请求失败"
                // Retrofit calls onFailure only when no HTTP response was obtained; error statuses
                // arrive in onResponse instead.
                provinceCode.value = 404
            }
        })
    }
    /**
     * Same handling as getProvince, one level down: a success stores the city list, counts the
     * load and chains getDistrict with the id at cityPosition.
     */
    fun getCity(pid: Int){
        retrofitSingleton.api().getArea(pid).enqueue(object:
            Callback<DataClassArea> {
            override fun onResponse(
                call: Call<DataClassArea>,
                response: Response<DataClassArea>
            ) {
                try {
                    cityMsg.value = response.body()?.msg
                    when(response.body()?.code){
                        "1"->{
                            cityList.value = response.body()?.data?: mutableListOf()
                            // Counts successful city loads; only when it reaches 1 is the list
                            // also copied into cityListFirst, so later loads for another province
                            // leave that copy unchanged.
                            ctime.value = ctime.value!! + 1
                            if(ctime.value == 1){
                                cityListFirst.value = response.body()?.data?: mutableListOf()
                            }
                            // As in getProvince, a bad cityPosition or null data after this line
                            // turns the code into 200 and skips the district request.
                            cityCode.value = 1
                            //获取地区列表
                            getDistrict(response.body()?.data?.get(cityPosition.value!!)?.id!!)
                        }
                        "11","8"->{
                            cityCode.value = 11
                        }
                        else->{
                            cityCode.value = response.body()!!.code?.toInt()
                        }
                    }
                }catch (e: Exception){
                    cityMsg.value = "获取地区网络请求失败：400"
                    cityCode.value = 200
                }
            }

            override fun onFailure(call: Call<DataClassArea>, t: Throwable) {
                cityMsg.value = "获取地区网络请求失败"
                cityCode.value = 404
            }
        })
    }

    /**
     * Last step of the area chain: stores the district list and starts no further request. dtime
     * and districtListFirst follow the same first-load rule as the city level.
     */
    fun getDistrict(pid: Int){
        retrofitSingleton.api().getArea(pid).enqueue(object:
            Callback<DataClassArea> {
            override fun onResponse(
                call: Call<DataClassArea>,
                response: Response<DataClassArea>
            ) {
                try {
                    districtMsg.value = response.body()?.msg
                    when(response.body()?.code){
                        "1"->{
                            districtList.value = response.body()?.data?: mutableListOf()
                            dtime.value = dtime.value!! + 1
                            if(dtime.value == 1){
                                districtListFirst.value = response.body()?.data?: mutableListOf()
                            }
                            districtCode.value = 1
                        }
                        "11","8"->{
                            districtCode.value = 11
                        }
                        else->{
                            districtCode.value = response.body()!!.code?.toInt()
                        }
                    }
                }catch (e: Exception){
                    districtMsg.value = "获取地区网络请求失败：400"
                    districtCode.value = 200
                }
            }

            override fun onFailure(call: Call<DataClassArea>, t: Throwable) {
                districtMsg.value = "获取地区网络请求失败"
                districtCode.value = 404
            }
        })
    }



    /**
     * Loads every medical-history name into phList and resets phList2 to one empty slot per name.
     */
    fun getPhList_2(){  //获取疾病历史枚举值
        retrofitSingleton.api().getPhList().enqueue(object:
            Callback<DataClassPhList> {
            override fun onResponse(
                call: Call<DataClassPhList>,
                response: Response<DataClassPhList>
            ) {
                try {
                    phlistMsg.value = response.body()?.msg
                    when(response.body()?.code){
                        "1"->{
                            phList.value = response.body()?.data?: mutableListOf()
                            // Note that setting a LiveData value dispatches to active observers at
                            // once, while phList2 below is changed in place and emits nothing.
                            phlistCode.value = 1
                            //设置初始 phlist2
                            phList2.value!!.clear()
                            // For example, five names give phList2 five empty strings. A null data
                            // list makes the size !! throw, which the catch reports as 200.
                            for (i in 0 until response.body()?.data?.size!!){
                                phList2.value!!.add("")
                            }
                        }
                        "11","8"->{
                            phlistCode.value = 11
                        }
                        else->{
                            phlistCode.value = response.body()!!.code?.toInt()
                        }
                    }
                }catch (e: Exception){
                    phlistMsg.value = "获取疾病历史枚举网络请求失败：400"
                    phlistCode.value = 200
                }
            }

            override fun onFailure(call: Call<DataClassPhList>, t: Throwable) {
                phlistMsg.value = "获取疾病历史枚举网络请求失败"
                phlistCode.value = 404
            }
        })
    }

    /**
     * Marks a slot as selected. The check searches the whole list, so a name already held in any
     * slot is not written again; position must be within phList2 or the set throws.
     */
    fun addPhList(value:String,position:Int){
        if(!phList2.value!!.contains(value)){
            phList2.value!![position] = value
        }
    }

    /**
     * Clears the slot at position when the name is held anywhere in the list; it does not check
     * that the name sits at that position.
     */
    fun removePhList(value:String,position:Int){
        if(phList2.value!!.contains(value)){
            phList2.value!![position] = ""
        }
    }

    /**
     * Joins two times with "-", so "09:00" and "18:00" give "09:00-18:00", the layout getUserInfo
     * later splits at fixed offsets.
     */
    fun setContactTime(start:String,end:String){
        contactTime.value = "$start-$end"
    }
    /**
     * The parameters are hour and minute: "07" and "30" give "07:30", whose characters 0 to 2 and
     * 3 to 5 getUserInfo reads back.
     */
    fun setWakeUpTime(start:String,end:String){
        wakeUpTime.value = "$start:$end"
    }
    /**
     * Same format as setWakeUpTime, for example "22" and "00" give "22:00".
     */
    fun setBedTime(start:String,end:String){
        bedTime.value = "$start:$end"
    }

    //更新个人基础信息
    val updateCode = MutableLiveData(0)
    val updateMsg = MutableLiveData("")
    /**
     * Posts the edited profile and, on success, stores 0 under the key "perfectInfo" through shp
     * before reporting code 1.
     */
    fun postUpdateInfo(bodyUpdateInfo: BodyUpdateInfo){
        retrofitSingleton.api().postUpdateInfo(bodyUpdateInfo).enqueue(object:
            Callback<DataClassGeneralInt> {
            override fun onResponse(
                call: Call<DataClassGeneralInt>,
                response: Response<DataClassGeneralInt>
            ) {
                try {
                    updateMsg.value = response.body()?.msg
                    when(response.body()?.code){
                        "1"->{
                            //成功
                            shp.saveToSpInt("perfectInfo",0)
                            // Set after the save to shp, so an observer reacting to this value
                            // runs after that write has been made.
                            updateCode.value = 1
                        }
                        "11","8"->{
                            updateCode.value = 11
                        }
                        else->{
                            updateCode.value = response.body()!!.code?.toInt()
                        }
                    }
                }catch (e: Exception){
                    updateMsg.value = "完善信息网络请求失败：400"
                    updateCode.value = 200
                }
            }

            override fun onFailure(call: Call<DataClassGeneralInt>, t: Throwable) {
                updateMsg.value = "完善信息网络请求失败"
                updateCode.value = 404
            }
        })
    }

    /**
     * Loads the stored profile and copies it into the form fields and picker positions. Any
     * exception while doing so stops the copy partway, leaving fields already set in place, and
     * reports 200.
     */
    fun getUserInfo(){
        retrofitSingleton.api().getUserInfo().enqueue(object:
            Callback<DataClassUserInfo> {
            override fun onResponse(
                call: Call<DataClassUserInfo>,
                response: Response<DataClassUserInfo>
            ) {
                try {
                    // toString on a null message yields the text "null" rather than null.
                    userInfoMsg.value = response.body()?.msg.toString()
                    if (response.body()?.code == "1"){
                        // These plain copies accept null from the profile.
                        name.value = response.body()?.data?.name
                        sex.value = response.body()?.data?.sex
                        birthDay.value = response.body()?.data?.birthday
                        // Expects birthday in yyyy-MM-dd form. For example, "1985-03-09" gives
                        // 1985, 3 and 9. A null or empty birthday keeps the default date. A
                        // shorter non-empty string throws, and the catch reports the whole
                        // request as failed.
                        if (!birthDay.value.isNullOrEmpty()){
                            year.value = birthDay.value!!.substring(0,4).toInt()
                            month.value = birthDay.value!!.substring(5,7).toInt()
                            day.value = birthDay.value!!.substring(8,10).toInt()
                        }
                        height.value = response.body()?.data?.height
                        weight.value = response.body()?.data?.weight
                        address.value = response.body()?.data?.address
                        //拼接
                        if (response.body()?.data?.province == null||
                            response.body()?.data?.city == null||
                            response.body()?.data?.area == null){
                            // Filled only when all three levels are present, joined as
                            // province-city-area with "-", for example three names A, B and C give
                            // "A-B-C".
                            areaName.value = ""
                        }else{
                            areaName.value = response.body()?.data?.province?.name + "-" + response.body()?.data?.city?.name + "-" + response.body()?.data?.area?.name
                        }

                        // Taken from the area object directly, so it is null when the profile has
                        // no area even if areaName was blanked above.
                        areaId.value = response.body()?.data?.area?.id
                        // An empty string falls back to "20:00"; a null bedTime is stored as null,
                        // and the substring call below then throws, so the request is reported as
                        // 200.
                        if(response.body()?.data?.bedTime == ""){
                            bedTime.value = "20:00"
                        }else{
                            bedTime.value = response.body()?.data?.bedTime
                        }
                        // The first two characters pick the hour position, so "21:30" gives 21;
                        // text that matches no case leaves the previous position.
                        when(bedTime.value!!.substring(0,2)){
                            "00"->{bedTimeHourPosition.value = 0}
                            "01"->{bedTimeHourPosition.value = 1}
                            "02"->{bedTimeHourPosition.value = 2}
                            "03"->{bedTimeHourPosition.value = 3}
                            "04"->{bedTimeHourPosition.value = 4}
                            "05"->{bedTimeHourPosition.value = 5}
                            "06"->{bedTimeHourPosition.value = 6}
                            "07"->{bedTimeHourPosition.value = 7}
                            "08"->{bedTimeHourPosition.value = 8}
                            "09"->{bedTimeHourPosition.value = 9}
                            "10"->{bedTimeHourPosition.value = 10}
                            "11"->{bedTimeHourPosition.value = 11}
                            "12"->{bedTimeHourPosition.value = 12}
                            "13"->{bedTimeHourPosition.value = 13}
                            "14"->{bedTimeHourPosition.value = 14}
                            "15"->{bedTimeHourPosition.value = 15}
                            "16"->{bedTimeHourPosition.value = 16}
                            "17"->{bedTimeHourPosition.value = 17}
                            "18"->{bedTimeHourPosition.value = 18}
                            "19"->{bedTimeHourPosition.value = 19}
                            "20"->{bedTimeHourPosition.value = 20}
                            "21"->{bedTimeHourPosition.value = 21}
                            "22"->{bedTimeHourPosition.value = 22}
                            "23"->{bedTimeHourPosition.value = 23}
                        }
                        // Characters 3 to 5 pick the minute position: "30" gives 1 and "00" gives
                        // 0, while any other minute leaves the position unchanged.
                        when(bedTime.value!!.substring(3,5)){
                            "00"->{bedTimeMinutePosition.value = 0}
                            "30"->{bedTimeMinutePosition.value = 1}
                        }

                        // Same rule as bedTime: empty falls back to "07:00" and null makes the
                        // following substring throw.
                        if(response.body()?.data?.wakeUpTime == ""){
                            wakeUpTime.value = "07:00"
                        }else{
                            wakeUpTime.value = response.body()?.data?.wakeUpTime
                        }
                        // For example "06:30" gives hour position 6 here and minute position 1
                        // below.
                        when(wakeUpTime.value!!.substring(0,2)){
                            "00"->{wakeUpTimeHourPosition.value = 0}
                            "01"->{wakeUpTimeHourPosition.value = 1}
                            "02"->{wakeUpTimeHourPosition.value = 2}
                            "03"->{wakeUpTimeHourPosition.value = 3}
                            "04"->{wakeUpTimeHourPosition.value = 4}
                            "05"->{wakeUpTimeHourPosition.value = 5}
                            "06"->{wakeUpTimeHourPosition.value = 6}
                            "07"->{wakeUpTimeHourPosition.value = 7}
                            "08"->{wakeUpTimeHourPosition.value = 8}
                            "09"->{wakeUpTimeHourPosition.value = 9}
                            "10"->{wakeUpTimeHourPosition.value = 10}
                            "11"->{wakeUpTimeHourPosition.value = 11}
                            "12"->{wakeUpTimeHourPosition.value = 12}
                            "13"->{wakeUpTimeHourPosition.value = 13}
                            "14"->{wakeUpTimeHourPosition.value = 14}
                            "15"->{wakeUpTimeHourPosition.value = 15}
                            "16"->{wakeUpTimeHourPosition.value = 16}
                            "17"->{wakeUpTimeHourPosition.value = 17}
                            "18"->{wakeUpTimeHourPosition.value = 18}
                            "19"->{wakeUpTimeHourPosition.value = 19}
                            "20"->{wakeUpTimeHourPosition.value = 20}
                            "21"->{wakeUpTimeHourPosition.value = 21}
                            "22"->{wakeUpTimeHourPosition.value = 22}
                            "23"->{wakeUpTimeHourPosition.value = 23}
                        }
                        when(wakeUpTime.value!!.substring(3,5)){
                            "00"->{wakeUpTimeMinutePosition.value = 0}
                            "30"->{wakeUpTimeMinutePosition.value = 1}
                        }

                        // Empty falls back to "08:00-20:00"; null, or text shorter than eleven
                        // characters, makes a substring below throw.
                        if(response.body()?.data?.contactTime == ""){
                            contactTime.value = "08:00-20:00"
                        }else{
                            contactTime.value = response.body()?.data?.contactTime
                        }
                        // The first five characters give the start position, so "09:00-18:00"
                        // gives start 1 here and end 10 below.
                        when(contactTime.value!!.substring(0,5)){
                            "08:00"->{contactTimeStartPosition.value = 0}
                            "09:00"->{contactTimeStartPosition.value = 1}
                            "10:00"->{contactTimeStartPosition.value = 2}
                            "12:00"->{contactTimeStartPosition.value = 3}
                            "13:00"->{contactTimeStartPosition.value = 4}
                            "14:00"->{contactTimeStartPosition.value = 5}
                            "15:00"->{contactTimeStartPosition.value = 6}
                            "16:00"->{contactTimeStartPosition.value = 7}
                            "17:00"->{contactTimeStartPosition.value = 8}
                            "18:00"->{contactTimeStartPosition.value = 9}
                            "19:00"->{contactTimeStartPosition.value = 10}
                            "20:00"->{contactTimeStartPosition.value = 11}
                        }

                        // Characters 6 to 11 are the end time; the end table has its own
                        // numbering, so one time can map to different start and end positions.
                        when(contactTime.value!!.substring(6,11)){
                            "08:00"->{contactTimeEndPosition.value = 0}
                            "09:00"->{contactTimeEndPosition.value = 1}
                            "10:00"->{contactTimeEndPosition.value = 2}
                            "11:00"->{contactTimeEndPosition.value = 3}
                            "12:00"->{contactTimeEndPosition.value = 4}
                            "13:00"->{contactTimeEndPosition.value = 5}
                            "14:00"->{contactTimeEndPosition.value = 6}
                            "15:00"->{contactTimeEndPosition.value = 7}
                            "16:00"->{contactTimeEndPosition.value = 8}
                            "17:00"->{contactTimeEndPosition.value = 9}
                            "18:00"->{contactTimeEndPosition.value = 10}
                            "19:00"->{contactTimeEndPosition.value = 11}
                            "20:00"->{contactTimeEndPosition.value = 12}
                        }

                        // Values outside 0 to 4, including null, leave the previous frequency in
                        // place.
                        when(response.body()?.data?.communicationFrequency){
                            0,1->{communicationFrequency.value = 1}
                            2->{communicationFrequency.value = 2}
                            3->{communicationFrequency.value = 3}
                            4->{communicationFrequency.value = 4}
                        }

                        // The history is a comma-separated list of names, split without trimming,
                        // so a name with a space beside the comma matches nothing.
                        if(response.body()?.data?.ph != null && response.body()?.data?.ph != ""){
                            val phlistt = response.body()?.data?.ph!!.split(",")
                            for (i in 0 until phlistt.size){
                                // Names not in the loaded phList are ignored, so if phList is
                                // still empty, no slot gets marked. Slots are fixed by name, for
                                // example "高血压" always goes to slot 1.
                                if(phList.value!!.contains(phlistt[i])){
                                    when(phlistt[i]){
                                        "冠心病" -> addPhList(phlistt[i],0)
                                        "高血压" -> addPhList(phlistt[i],1)
                                        "焦虑" -> addPhList(phlistt[i],2)
                                        "抑郁" -> addPhList(phlistt[i],3)
                                        "气胸" -> addPhList(phlistt[i],4)
                                        "肺结核" -> addPhList(phlistt[i],5)
                                        "糖尿病" -> addPhList(phlistt[i],6)
                                        "支气管哮喘" -> addPhList(phlistt[i],7)
                                        "呼吸衰竭" -> addPhList(phlistt[i],8)
                                    }
                                }

                            }
                        }

                        // Earlier marks in phList2 are not cleared first, so a second call adds to
                        // the first one's selections.
                        userInfoCode.value = 1
                    }else if(response.body()?.code == "11" || response.body()?.code == "8"){
                        userInfoCode.value = 11
                    }else {
                        // Unlike the other handlers, the catch below reports the HTTP status of
                        // the response in the message.
                        userInfoCode.value = response.body()!!.code?.toInt()
                    }
                }catch (e: Exception){
                    userInfoMsg.value = "错误！请求响应码：${response.code()}"
                    userInfoCode.value = 200
                }
            }

            override fun onFailure(call: Call<DataClassUserInfo>, t: Throwable) {
                userInfoMsg.value = "获取个人信息网络请求失败"
                userInfoCode.value = 404
            }
        })
    }
    /**
     * Declared after getUserInfo, but Kotlin runs property initializers and init blocks in textual
     * order, so these exist before init runs and before any callback can fire.
     */
    val userInfoCode = MutableLiveData(0)
    val userInfoMsg = MutableLiveData("")


    /**
     * Runs last, after every LiveData above has been created, and starts the top-level area chain
     * and the medical-history list; getUserInfo is not called here.
     */
    init {
        getProvince(0)
        getPhList_2()
    }
}
