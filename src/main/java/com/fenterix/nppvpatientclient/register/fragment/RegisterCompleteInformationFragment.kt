/*
 * Builds the personal-details step of registration and keeps it in step with the activity-scoped
 * RegisterViewModel. onCreateView gets the view model and inflates the binding. onViewCreated then
 * sets the sex switch, calls initView to label fields and attach watchers, and wires the area and
 * birth-date panels, which slide in through MotionLayout transitions over a back view that closes
 * them. The area panel chains three lists: a province click sets provinceId, whose observer asks
 * for cities; a city click sets cityId, whose observer asks for districts; and a district click
 * commits the choice into the "First" snapshot fields that the next opening restores.
 */
package com.fenterix.nppvpatientclient.register.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenterix.nppvpatientclient.databinding.FragmentCompleteInformationDataBinding
import com.fenterix.nppvpatientclient.R
import com.fenterix.nppvpatientclient.register.RegisterViewModel
import com.fenterix.nppvpatientclient.register.adapter.CityAdapter
import com.fenterix.nppvpatientclient.register.adapter.DistrictAdapter
import com.fenterix.nppvpatientclient.register.adapter.ProvinceAdapter
import com.fenterix.nppvpatientclient.util.HideKeyboard

/**
 * Argument keys that onCreate reads into param1 and param2.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class RegisterCompleteInformationFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null
    private lateinit var registerViewModel: RegisterViewModel
    private lateinit var binding: FragmentCompleteInformationDataBinding
    private lateinit var provinceAdapter: ProvinceAdapter
    private lateinit var cityAdapter: CityAdapter
    private lateinit var districtAdapter: DistrictAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Scoped to the activity, so this fragment and the other register fragments that also pass
        // requireActivity() share one instance and its values.
        registerViewModel = ViewModelProvider(requireActivity())[RegisterViewModel::class.java]
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_complete_information_data, container, false
        )
        return binding.root
    }

    @SuppressLint("UseSwitchCompatOrMaterialCode")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Maps sex 1 to checked, and 2, null or any other value to unchecked. This runs before the
        // change listener is attached, so the initial state writes nothing back to sex.
        when (registerViewModel.sex.value) {
            1 -> {
                binding.switch1.isChecked = true
            }
            2 -> {
                binding.switch1.isChecked = false
            }
            else -> {
                binding.switch1.isChecked = false
            }
        }

        initView()


        binding.switch1.setOnCheckedChangeListener { button, isChecked ->
            HideKeyboard.hideKeyboard(button, requireContext())
            // Each toggle hides the keyboard and animates the motion layout. It also writes sex:
            // checked gives 1, unchecked gives 2.
            if (isChecked) {
                binding.motion.transitionToEnd()
                registerViewModel.sex.value = 1
            } else {
                binding.motion.transitionToStart()
                registerViewModel.sex.value = 2
            }
        }
        areaList()
        birth()

        // The back view sits behind open panels. Tapping it hides itself and returns both the area
        // and birth panels to their start state, which discards any uncommitted choice.
        binding.backView.setOnClickListener {
            binding.backView.visibility = View.GONE
            binding.area.motion.transitionToStart()
            binding.areaMotion.transitionToStart()
            binding.birth.motion.transitionToStart()
            binding.birthMotion.transitionToStart()
        }
    }

    /**
     * Wires the birth-date panel. Opening seeds the DatePicker from the view model. Confirm writes
     * year, month, day and the formatted birthDay. Cancel and the back view close the panel
     * without saving.
     */
    private fun birth() {
        binding.birth.layout.setOnClickListener {
            HideKeyboard.hideKeyboard(it, requireContext())
            binding.backView.visibility = View.VISIBLE
            // DatePicker months are zero-based while the view model stores 1 to 12, hence the
            // minus one, and the day always starts at 1. year and month must hold values, since !!
            // throws on null.
            binding.datePicker.updateDate(
                registerViewModel.year.value!!,
                registerViewModel.month.value!! - 1,
                1
            )
            binding.birth.motion.transitionToEnd()
            binding.birthMotion.transitionToEnd()
        }
        //设置日期不能编辑
        binding.datePicker.descendantFocusability = DatePicker.FOCUS_BLOCK_DESCENDANTS
        //确定按钮
        binding.birthConfirm.setOnClickListener {
            registerViewModel.year.value = binding.datePicker.year
            // Converts back to a 1 to 12 month, so the stored value matches what the opening step
            // subtracts from.
            registerViewModel.month.value = binding.datePicker.month + 1
            registerViewModel.day.value = binding.datePicker.dayOfMonth
            var year = registerViewModel.year.value.toString()
            var month: String? = null
            // Pads month and day to two digits. For example, year 2001, month 3 and day 7 give
            // "2001-03-07", while month 11 stays "11".
            month = if (registerViewModel.month.value!! >= 10) {
                registerViewModel.month.value.toString()
            } else {
                "0${registerViewModel.month.value}"
            }
            var day: String? = null
            day = if (registerViewModel.day.value!! >= 10) {
                registerViewModel.day.value.toString()
            } else {
                "0${registerViewModel.day.value}"
            }
            registerViewModel.birthDay.value = "$year-$month-$day"

            binding.backView.visibility = View.GONE
            binding.birth.motion.transitionToStart()
            binding.birthMotion.transitionToStart()
        }
        //取消按钮
        binding.birthCancel.setOnClickListener {
            binding.backView.visibility = View.GONE
            binding.birth.motion.transitionToStart()
            binding.birthMotion.transitionToStart()
        }
        // An empty string shows the grey placeholder. Any other value is shown as the field's text
        // in the darker color.
        registerViewModel.birthDay.observe(viewLifecycleOwner) {
            if (it == "") {
                binding.birth.content.text = "请选择出生日期"
                binding.birth.content.setTextColor(Color.parseColor("#BCC5D3"))
            } else {
                binding.birth.content.text = it
                binding.birth.content.setTextColor(Color.parseColor("#666666"))
            }

        }
    }

    /**
     * Sets up the linked province, city and district lists, their click handlers, the observers
     * that load the next level, and the display of the committed area.
     */
    private fun areaList() {
        // The adapters get the activity as their lifecycle owner, so the observers they register
        // follow the activity's lifecycle rather than this fragment's view.
        provinceAdapter = ProvinceAdapter(registerViewModel, requireActivity())
        cityAdapter = CityAdapter(registerViewModel, requireActivity())
        districtAdapter = DistrictAdapter(registerViewModel, requireActivity())
        //省
        val linearLayoutManagerProvince = LinearLayoutManager(requireContext())
        binding.province.adapter = provinceAdapter
        binding.province.layoutManager = linearLayoutManagerProvince
        //市
        val linearLayoutManagerCity = LinearLayoutManager(requireContext())
        binding.city.adapter = cityAdapter
        binding.city.layoutManager = linearLayoutManagerCity
        //区县
        val linearLayoutManagerDistrict = LinearLayoutManager(requireContext())
        binding.district.adapter = districtAdapter
        binding.district.layoutManager = linearLayoutManagerDistrict

        registerViewModel.provinceList.observe(viewLifecycleOwner) {
            // Submitting null before the new list empties the adapter first. Every row of the new
            // list is then bound again and re-registers its highlight observer, instead of being
            // diffed against the old rows. The list is then scrolled to the top.
            provinceAdapter.notifyDataSetChanged()
            provinceAdapter.submitList(null)
            provinceAdapter.submitList(it)
            linearLayoutManagerProvince.scrollToPositionWithOffset(0, 0)
        }
        registerViewModel.cityList.observe(viewLifecycleOwner) {
            cityAdapter.notifyDataSetChanged()
            cityAdapter.submitList(null)
            cityAdapter.submitList(it)
            linearLayoutManagerCity.scrollToPositionWithOffset(0, 0)
            // A new city list resets the city selection to position 0.
            registerViewModel.cityPosition.value = 0
        }
        registerViewModel.districtList.observe(viewLifecycleOwner) {
            districtAdapter.notifyDataSetChanged()
            districtAdapter.submitList(null)
            districtAdapter.submitList(it)
            linearLayoutManagerDistrict.scrollToPositionWithOffset(0, 0)
            // A new district list sets districtPosition to -1, which no row index equals.
            registerViewModel.districtPosition.value = -1
        }

        //点击就显示列表
        binding.area.layout.setOnClickListener {
            HideKeyboard.hideKeyboard(it, requireContext())
            registerViewModel.provincePosition.value =
                registerViewModel.provincePositionFirst.value
            registerViewModel.cityList.value = registerViewModel.cityListFirst.value
            registerViewModel.cityPosition.value = registerViewModel.cityPositionFirst.value
            registerViewModel.districtList.value =
                registerViewModel.districtListFirst.value
            registerViewModel.districtPosition.value =
                registerViewModel.districtPositionFirst.value

            linearLayoutManagerProvince.scrollToPositionWithOffset(
                registerViewModel.provincePosition.value!!,
                0
            )
            linearLayoutManagerCity.scrollToPositionWithOffset(
                registerViewModel.cityPosition.value!!,
                0
            )
            linearLayoutManagerDistrict.scrollToPositionWithOffset(
                registerViewModel.districtPosition.value!!,
                0
            )
            binding.backView.visibility = View.VISIBLE
            binding.area.motion.transitionToEnd()
            binding.areaMotion.transitionToEnd()
        }
        //省份的点击事件
        provinceAdapter.setOnItemClickListener(object : ProvinceAdapter.OnItemClickListener {
            // A province click records its position and id. The provinceId observer below then
            // asks for that province's cities, and ProvinceAdapter's observers move the highlight
            // and publish provinceName.
            override fun onItemClick(position: Int, id: Int, name: String) {
                registerViewModel.provincePosition.value = position
                registerViewModel.provinceId.value = id
                linearLayoutManagerProvince.scrollToPositionWithOffset(0, 0)
            }
        })
        // An id of 0 stands for no province and loads nothing. LiveData also delivers the current
        // value when the view becomes active, so a stored nonzero id asks for its cities again.
        registerViewModel.provinceId.observe(viewLifecycleOwner) {
            if (it != 0) {
                registerViewModel.getCity(it!!)
            }
        }
        //市点击事件
        cityAdapter.setOnItemClickListener(object : CityAdapter.OnItemClickListener {
            // A city click records its position and id. The cityId observer then asks getDistrict
            // for that city's districts.
            override fun onItemClick(position: Int, id: Int, name: String) {
                registerViewModel.cityPosition.value = position
                registerViewModel.cityId.value = id
            }
        })
        registerViewModel.cityId.observe(viewLifecycleOwner) {
            if (it != 0) {
                registerViewModel.getDistrict(it!!)
            }
        }
        //区县点击事件
        districtAdapter.setOnItemClickListener(object : DistrictAdapter.OnItemClickListener {
            // Choosing a district completes the area. It stores areaId and builds areaName from
            // the province name, the city name and this name: "A", "B" and "C" give "A-B-C". It
            // then copies the current positions and lists into the First snapshot that the next
            // opening restores, and closes the panel.
            override fun onItemClick(position: Int, id: Int, name: String) {
                registerViewModel.districtPosition.value = position
                registerViewModel.areaId.value = id
                registerViewModel.areaName.value =
                    "${registerViewModel.provinceName.value}-${registerViewModel.cityName.value}-$name"
                registerViewModel.provincePositionFirst.value =
                    registerViewModel.provincePosition.value
                registerViewModel.cityPositionFirst.value =
                    registerViewModel.cityPosition.value
                registerViewModel.cityListFirst.value =
                    registerViewModel.cityList.value
                registerViewModel.districtPositionFirst.value =
                    registerViewModel.districtPosition.value
                registerViewModel.districtListFirst.value =
                    registerViewModel.districtList.value

                binding.backView.visibility = View.GONE
                binding.area.motion.transitionToStart()
                binding.areaMotion.transitionToStart()
            }
        })
        // An empty areaName shows the grey placeholder. Otherwise the composed name is shown.
        registerViewModel.areaName.observe(viewLifecycleOwner) {
            if (it == "") {
                binding.area.content.text = "省市区县、乡镇等"
                binding.area.content.setTextColor(Color.parseColor("#BCC5D3"))
            } else {
                binding.area.content.text = it
                binding.area.content.setTextColor(Color.parseColor("#666666"))
            }
        }
    }

    /**
     * Labels each form row and sets input limits and colors. It also fills fields from the view
     * model, attaches watchers that write edits back, and observes userInfoCode to refill the
     * whole form.
     */
    private fun initView() {
        //姓名
        binding.name.title.text = "姓       名"
        binding.name.edit.hint = "请输入您的姓名"
        binding.name.edit.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(50)))
        binding.name.edit.setHintTextColor(Color.parseColor("#BCC5D3"))
        binding.name.edit.setTextColor(Color.parseColor("#666666"))
        // With saving disabled, the EditText does not restore its own text after recreation. The
        // view-model values set below are what refill it.
        binding.name.edit.isSaveEnabled = false
        //出生日期
        binding.birth.title.text = "出生日期"
        binding.birth.content.text = "请选择出生日期"
        binding.birth.content.setTextColor(Color.parseColor("#BCC5D3"))
        //身高
        binding.height.title.text = "身       高"
        binding.height.unit.text = "cm"
        binding.height.edit.setTextColor(Color.parseColor("#666666"))
        // Accepts digits and a decimal point, up to five characters until MyTextWatcher replaces
        // this filter.
        binding.height.edit.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        binding.height.edit.filters =
            arrayOf<InputFilter>(InputFilter.LengthFilter(5))

        // Allows at most two decimal places; the type string routes the value to height.
        binding.height.edit.addTextChangedListener(MyTextWatcher(2, binding.height.edit, "height"))
        binding.height.edit.isSaveEnabled = false
        //体重
        binding.weight.title.text = "体       重"
        binding.weight.unit.text = "Kg"
        binding.weight.edit.setTextColor(Color.parseColor("#666666"))
        binding.weight.edit.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        binding.weight.edit.filters =
            arrayOf<InputFilter>(InputFilter.LengthFilter(5))
        binding.weight.edit.addTextChangedListener(MyTextWatcher(2, binding.weight.edit, "weight"))
        binding.weight.edit.isSaveEnabled = false
        //所在地区
        binding.area.title.text = "所在地区"
        binding.area.content.text = "省市区县、乡镇等"
        binding.area.content.setTextColor(Color.parseColor("#BCC5D3"))
        //详细地址
        binding.address.title.text = "详细地址"
        binding.address.edit.hint = "街道、楼牌号等"
        binding.address.edit.setHintTextColor(Color.parseColor("#BCC5D3"))
        binding.address.edit.setTextColor(Color.parseColor("#666666"))
        binding.address.edit.isSaveEnabled = false

        //设置数据
        binding.name.edit.setText(registerViewModel.name.value)
        binding.address.edit.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(300)))

        //设置监听
        //姓名
        binding.name.edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Every change writes the full current text to name, so the view model holds what
                // is on screen.
                registerViewModel.name.value = s.toString()
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        //详细地址
        binding.address.edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Every change writes the full current text to address, in the same way as the
                // name field.
                registerViewModel.address.value = s.toString()
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        // An empty stored value leaves the field untouched; any other stored text is filled in.
        if (registerViewModel.height.value != "") {
            binding.height.edit.setText(registerViewModel.height.value)
        }
        if (registerViewModel.weight.value != "") {
            binding.weight.edit.setText(registerViewModel.weight.value)
        }
        //检测是不是回显
        registerViewModel.userInfoCode.observe(viewLifecycleOwner) {
            // A code of 1 refills every field from the view model. The listener is already
            // attached when the switch is set here, so if its state actually changes, the listener
            // writes sex back as 1 or 2. A sex other than 1 can therefore become 2.
            if (it == 1) {
                //姓名
                binding.name.edit.setText(registerViewModel.name.value)
                //出生日期
                binding.birth.content.text = registerViewModel.birthDay.value
                //性别
                when (registerViewModel.sex.value) {
                    1 -> {
                        binding.motion.transitionToEnd()
                        binding.switch1.isChecked = true
                    }
                    else -> {
                        binding.motion.transitionToStart()
                        binding.switch1.isChecked = false
                    }
                }
                //身高
                binding.height.edit.setText(registerViewModel.height.value)
                //体重
                binding.weight.edit.setText(registerViewModel.weight.value)
                //详细地址
                binding.address.edit.setText(registerViewModel.address.value)
            }
        }

    }

    /**
     * Replaces all of the view's input filters with a single length limit. Any earlier filter,
     * such as the five-character one set in initView, no longer applies.
     */
    fun TextView.setMaxLength(length: Int) {
        //设置文本为指定最大长度
        filters = arrayOf(InputFilter.LengthFilter(length))
    }

    /**
     * Watcher for the height and weight fields. On every change it resizes the length limit so
     * that at most decimalDigits digits follow the point, then writes the text to height or weight
     * according to type.
     */
    inner class MyTextWatcher(
        private val decimalDigits: Int,
        private val editText: EditText,
        private val type: String
    ) :
        TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val str = s?.toString()
            when {
                // A lone point becomes empty, and "00" becomes "0" with the cursor after it. Each
                // setText call runs this watcher again with the new text.
                str == "." -> {
                    editText.setText("")
                }
                str == "00" -> {
                    editText.setText("0")
                    editText.setSelection(1)
                }
                str.isNullOrEmpty() -> {
                }
                else -> {
                    val arrays = str.split(".")
                    // With one point, the limit is the current length plus the room left for
                    // decimals. "170.5" gives 5 + 2 - 1 = 6, allowing one more digit, and "170.55"
                    // gives 6 + 2 - 2 = 6, allowing none. Without a point the limit is 4, and any
                    // other count of points also lands there.
                    if (arrays.size == 2) {
                        val decimal =
                            decimalDigits - arrays[1].length + str.length
                        editText.setMaxLength(decimal)
                    } else {
                        editText.setMaxLength(4)
                    }
                }
            }
            // Any type other than "height" writes to weight.
            if (type == "height") {
                registerViewModel.height.value=str
            }else{
                registerViewModel.weight.value=str
            }

        }

        override fun afterTextChanged(s: Editable?) {

        }
    }



}
