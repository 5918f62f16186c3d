/*
 * Builds the living-habit step of registration: bedtime, wake-up time, contact period and
 * communication frequency. Each value is chosen in a wheel-picker panel that slides in over a back
 * view. Opening a panel scrolls its pickers to positions stored in the activity-scoped
 * RegisterViewModel. Confirm maps the chosen labels back to those positions, passes the labels to
 * the view model's setters and closes every panel through motionGone. Observers on bedTime,
 * wakeUpTime, contactTime and communicationFrequency set the shown text, so the rows change only
 * through the view model.
 */
package com.fenterix.nppvpatientclient.register.fragment

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.fenterix.nppvpatientclient.R
import com.fenterix.nppvpatientclient.databinding.FragmentRegisterLivingHabitBinding
import com.fenterix.nppvpatientclient.register.RegisterViewModel
import com.fenterix.nppvpatientclient.register.adapter.WPCommunicationPickerAdapter
import com.fenterix.nppvpatientclient.register.adapter.WPEndContactTimePickerAdapter
import com.fenterix.nppvpatientclient.register.adapter.WPHourPickerAdapter
import com.fenterix.nppvpatientclient.register.adapter.WPMinutePickerAdapter
import com.fenterix.nppvpatientclient.register.adapter.WPStartContactTimePickerAdapter

/**
 * Argument keys that onCreate reads into param1 and param2.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class RegisterLivingHabitFragment : Fragment() {
    private lateinit var registerViewModel: RegisterViewModel
    private lateinit var binding: FragmentRegisterLivingHabitBinding
    private var param1: String? = null
    private var param2: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Activity scope shares this RegisterViewModel, including the stored picker positions,
        // with the other register fragments.
        registerViewModel = ViewModelProvider(requireActivity())[RegisterViewModel::class.java]
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_register_living_habit,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initTimePicker gives each wheel its adapter before any row click can scroll it.
        initView()
        initTimePicker()

        binding.bedtime.layout.setOnClickListener {
            // Scrolls each wheel to the stored positions before the panel animates in, so it shows
            // the last confirmed time. Both positions must be non-null, since !! throws on null.
            binding.bedtimeMotion.hourPicker.scrollTo(registerViewModel.bedTimeHourPosition.value!!)
            binding.bedtimeMotion.minutePicker.scrollTo(registerViewModel.bedTimeMinutePosition.value!!)
            // The back view becomes visible behind the panel, so a tap outside the panel closes
            // it.
            binding.backView.visibility = View.VISIBLE
            binding.bedtime.motion.transitionToEnd()
            binding.bedtimeMotion.motion.transitionToEnd()
        }

        binding.getUpTime.layout.setOnClickListener {
            // Restores the wake-up wheels from their own stored positions, the same way as
            // bedtime.
            binding.getUpTimeMotion.hourPicker.scrollTo(registerViewModel.wakeUpTimeHourPosition.value!!)
            binding.getUpTimeMotion.minutePicker.scrollTo(registerViewModel.wakeUpTimeMinutePosition.value!!)
            binding.backView.visibility = View.VISIBLE
            binding.getUpTime.motion.transitionToEnd()
            binding.getUpTimeMotion.motion.transitionToEnd()
        }
        binding.contactTime.layout.setOnClickListener {
            // The contact-period panel restores its start and end pickers from two separate stored
            // positions.
            binding.contactTimeMotion.startPicker.scrollTo(registerViewModel.contactTimeStartPosition.value!!)
            binding.contactTimeMotion.endPicker.scrollTo(registerViewModel.contactTimeEndPosition.value!!)
            binding.backView.visibility = View.VISIBLE
            binding.contactTime.motion.transitionToEnd()
            binding.contactTimeMotion.motion.transitionToEnd()
        }
        binding.communicationFrequency.layout.setOnClickListener {
            // frequency values start at 1, picker positions at 0
            binding.communicationFrequencyMotion.picker.scrollTo(registerViewModel.communicationFrequency.value!! -1)
            binding.backView.visibility = View.VISIBLE
            binding.communicationFrequency.motion.transitionToEnd()
            binding.communicationFrequencyMotion.motion.transitionToEnd()
        }
        // Tapping the back view closes whichever panel is open without saving anything.
        binding.backView.setOnClickListener {
            motionGone()
        }
    }

    /**
     * Hides the back view and returns all four rows and their panels to the start state. It resets
     * all eight transitions regardless of which panel is open, so every close path can share it.
     */
    private fun motionGone() {
        binding.backView.visibility = View.GONE
        binding.bedtime.motion.transitionToStart()
        binding.bedtimeMotion.motion.transitionToStart()
        binding.getUpTime.motion.transitionToStart()
        binding.getUpTimeMotion.motion.transitionToStart()
        binding.contactTime.motion.transitionToStart()
        binding.contactTimeMotion.motion.transitionToStart()
        binding.communicationFrequency.motion.transitionToStart()
        binding.communicationFrequencyMotion.motion.transitionToStart()

    }

    /**
     * Sets row titles and the value text color. The value text itself comes from the observers in
     * initTimePicker.
     */
    private fun initView() {
        binding.bedtime.title.text = "就寝时间"
        binding.bedtime.content.setTextColor(Color.parseColor("#666666"))
        binding.getUpTime.title.text = "起床时间"
        binding.getUpTime.content.setTextColor(Color.parseColor("#666666"))

        binding.contactTime.title.text = "联系时段"
        binding.contactTime.content.setTextColor(Color.parseColor("#666666"))

        binding.communicationFrequency.title.text = "沟通频次"
        binding.communicationFrequency.content.setTextColor(Color.parseColor("#666666"))

    }

    private fun initTimePicker() {
        // Each picker gets its own adapter instance. The hour and minute wheels pass true to
        // setSelectorRoundedWrapPreferred, while the contact-period and frequency wheels pass
        // false.
        binding.bedtimeMotion.hourPicker.adapter = WPHourPickerAdapter()
        binding.bedtimeMotion.hourPicker.setSelectorRoundedWrapPreferred(true)
        binding.bedtimeMotion.minutePicker.adapter = WPMinutePickerAdapter()
        binding.bedtimeMotion.minutePicker.setSelectorRoundedWrapPreferred(true)
        binding.getUpTimeMotion.hourPicker.adapter = WPHourPickerAdapter()
        binding.getUpTimeMotion.hourPicker.setSelectorRoundedWrapPreferred(true)
        binding.getUpTimeMotion.minutePicker.adapter = WPMinutePickerAdapter()
        binding.getUpTimeMotion.minutePicker.setSelectorRoundedWrapPreferred(true)
        binding.contactTimeMotion.startPicker.adapter = WPStartContactTimePickerAdapter()
        binding.contactTimeMotion.startPicker.setSelectorRoundedWrapPreferred(false)
        binding.contactTimeMotion.endPicker.adapter = WPEndContactTimePickerAdapter()
        binding.contactTimeMotion.endPicker.setSelectorRoundedWrapPreferred(false)
        binding.communicationFrequencyMotion.picker.adapter=WPCommunicationPickerAdapter()
        binding.communicationFrequencyMotion.picker.setSelectorRoundedWrapPreferred(false)
        binding.bedtimeMotion.cancel.setOnClickListener {
            motionGone()
        }
        // Confirm converts the picked labels back to positions. Hour labels "00" to "23" map to
        // the same number, so "07" gives 7. A label that matches no branch leaves the stored
        // position as it was.
        binding.bedtimeMotion.confirm.setOnClickListener {
            when(binding.bedtimeMotion.hourPicker.currentItem){
                "00"->{
                    registerViewModel.bedTimeHourPosition.value=0
                }
                "01"->{
                    registerViewModel.bedTimeHourPosition.value=1
                }
                "02"->{
                    registerViewModel.bedTimeHourPosition.value=2
                }
                "03"->{
                    registerViewModel.bedTimeHourPosition.value=3
                }
                "04"->{
                    registerViewModel.bedTimeHourPosition.value=4
                }
                "05"->{
                    registerViewModel.bedTimeHourPosition.value=5
                }
                "06"->{
                    registerViewModel.bedTimeHourPosition.value=6
                }
                "07"->{
                    registerViewModel.bedTimeHourPosition.value=7
                }
                "08"->{
                    registerViewModel.bedTimeHourPosition.value=8
                }
                "09"->{
                    registerViewModel.bedTimeHourPosition.value=9
                }
                "10"->{
                    registerViewModel.bedTimeHourPosition.value=10
                }
                "11"->{
                    registerViewModel.bedTimeHourPosition.value=11
                }
                "12"->{
                    registerViewModel.bedTimeHourPosition.value=12
                }
                "13"->{
                    registerViewModel.bedTimeHourPosition.value=13
                }
                "14"->{
                    registerViewModel.bedTimeHourPosition.value=14
                }
                "15"->{
                    registerViewModel.bedTimeHourPosition.value=15
                }
                "16"->{
                    registerViewModel.bedTimeHourPosition.value=16
                }
                "17"->{
                    registerViewModel.bedTimeHourPosition.value=17
                }
                "18"->{
                    registerViewModel.bedTimeHourPosition.value=18
                }
                "19"->{
                    registerViewModel.bedTimeHourPosition.value=19
                }
                "20"->{
                    registerViewModel.bedTimeHourPosition.value=20
                }
                "21"->{
                    registerViewModel.bedTimeHourPosition.value=21
                }
                "22"->{
                    registerViewModel.bedTimeHourPosition.value=22
                }
                "23"->{
                    registerViewModel.bedTimeHourPosition.value=23
                }
            }
            // Only "00" and "30" are mapped, giving 0 and 1, the two labels WPMinutePickerAdapter
            // offers.
            when(binding.bedtimeMotion.minutePicker.currentItem){
                "00"->{
                    registerViewModel.bedTimeMinutePosition.value = 0
                }
                "30"->{
                    registerViewModel.bedTimeMinutePosition.value = 1
                }
            }
            // The raw labels go to setBedTime. The bedTime observer below then shows the resulting
            // text, and motionGone closes the panel.
            registerViewModel.setBedTime(binding.bedtimeMotion.hourPicker.currentItem,binding.bedtimeMotion.minutePicker.currentItem)
            motionGone()
        }


        // Shows whatever text bedTime holds, including its current value when the view becomes
        // active.
        registerViewModel.bedTime.observe(viewLifecycleOwner) {
            binding.bedtime.content.text = it
        }

        binding.getUpTimeMotion.cancel.setOnClickListener {
            motionGone()
        }
        // Wake-up confirm uses the same label-to-position mapping as bedtime: "23" gives hour
        // position 23, and "30" gives minute position 1.
        binding.getUpTimeMotion.confirm.setOnClickListener {
            when(binding.getUpTimeMotion.hourPicker.currentItem){
                "00"->{
                    registerViewModel.wakeUpTimeHourPosition.value=0
                }
                "01"->{
                    registerViewModel.wakeUpTimeHourPosition.value=1
                }
                "02"->{
                    registerViewModel.wakeUpTimeHourPosition.value=2
                }
                "03"->{
                    registerViewModel.wakeUpTimeHourPosition.value=3
                }
                "04"->{
                    registerViewModel.wakeUpTimeHourPosition.value=4
                }
                "05"->{
                    registerViewModel.wakeUpTimeHourPosition.value=5
                }
                "06"->{
                    registerViewModel.wakeUpTimeHourPosition.value=6
                }
                "07"->{
                    registerViewModel.wakeUpTimeHourPosition.value=7
                }
                "08"->{
                    registerViewModel.wakeUpTimeHourPosition.value=8
                }
                "09"->{
                    registerViewModel.wakeUpTimeHourPosition.value=9
                }
                "10"->{
                    registerViewModel.wakeUpTimeHourPosition.value=10
                }
                "11"->{
                    registerViewModel.wakeUpTimeHourPosition.value=11
                }
                "12"->{
                    registerViewModel.wakeUpTimeHourPosition.value=12
                }
                "13"->{
                    registerViewModel.wakeUpTimeHourPosition.value=13
                }
                "14"->{
                    registerViewModel.wakeUpTimeHourPosition.value=14
                }
                "15"->{
                    registerViewModel.wakeUpTimeHourPosition.value=15
                }
                "16"->{
                    registerViewModel.wakeUpTimeHourPosition.value=16
                }
                "17"->{
                    registerViewModel.wakeUpTimeHourPosition.value=17
                }
                "18"->{
                    registerViewModel.wakeUpTimeHourPosition.value=18
                }
                "19"->{
                    registerViewModel.wakeUpTimeHourPosition.value=19
                }
                "20"->{
                    registerViewModel.wakeUpTimeHourPosition.value=20
                }
                "21"->{
                    registerViewModel.wakeUpTimeHourPosition.value=21
                }
                "22"->{
                    registerViewModel.wakeUpTimeHourPosition.value=22
                }
                "23"->{
                    registerViewModel.wakeUpTimeHourPosition.value=23
                }
            }
            when(binding.getUpTimeMotion.minutePicker.currentItem){
                "00"->{
                    registerViewModel.wakeUpTimeMinutePosition.value = 0
                }
                "30"->{
                    registerViewModel.wakeUpTimeMinutePosition.value = 1
                }
            }
            // setWakeUpTime receives the labels; the displayed text comes from the wakeUpTime
            // observer.
            registerViewModel.setWakeUpTime(binding.getUpTimeMotion.hourPicker.currentItem,binding.getUpTimeMotion.minutePicker.currentItem)
            motionGone()
        }
        registerViewModel.wakeUpTime.observe(viewLifecycleOwner){
            binding.getUpTime.content.text=it
        }


        binding.contactTimeMotion.cancel.setOnClickListener {
            motionGone()
        }
        // Start and end labels map to different positions. The start mapping has no "11:00", so
        // from "12:00" onward each start position is one lower than the end position for the same
        // label. For example, "12:00" gives start 3 but end 4, and "20:00" gives 11 and 12.
        binding.contactTimeMotion.confirm.setOnClickListener {
            when(binding.contactTimeMotion.startPicker.currentItem){
                "08:00"->{
                    registerViewModel.contactTimeStartPosition.value=0
                }
                "09:00"->{
                    registerViewModel.contactTimeStartPosition.value=1
                }
                "10:00"->{
                    registerViewModel.contactTimeStartPosition.value=2
                }
                "12:00"->{
                    registerViewModel.contactTimeStartPosition.value=3
                }
                "13:00"->{
                    registerViewModel.contactTimeStartPosition.value=4
                }
                "14:00"->{
                    registerViewModel.contactTimeStartPosition.value=5
                }
                "15:00"->{
                    registerViewModel.contactTimeStartPosition.value=6
                }
                "16:00"->{
                    registerViewModel.contactTimeStartPosition.value=7
                }
                "17:00"->{
                    registerViewModel.contactTimeStartPosition.value=8
                }
                "18:00"->{
                    registerViewModel.contactTimeStartPosition.value=9
                }
                "19:00"->{
                    registerViewModel.contactTimeStartPosition.value=10
                }
                "20:00"->{
                    registerViewModel.contactTimeStartPosition.value=11
                }
            }
            // End labels "08:00" to "20:00" map to positions 0 to 12 in hourly order.
            when(binding.contactTimeMotion.endPicker.currentItem){
                "08:00"->{
                    registerViewModel.contactTimeEndPosition.value=0
                }
                "09:00"->{
                    registerViewModel.contactTimeEndPosition.value=1
                }
                "10:00"->{
                    registerViewModel.contactTimeEndPosition.value=2
                }
                "11:00"->{
                    registerViewModel.contactTimeEndPosition.value=3
                }
                "12:00"->{
                    registerViewModel.contactTimeEndPosition.value=4
                }
                "13:00"->{
                    registerViewModel.contactTimeEndPosition.value=5
                }
                "14:00"->{
                    registerViewModel.contactTimeEndPosition.value=6
                }
                "15:00"->{
                    registerViewModel.contactTimeEndPosition.value=7
                }
                "16:00"->{
                    registerViewModel.contactTimeEndPosition.value=8
                }
                "17:00"->{
                    registerViewModel.contactTimeEndPosition.value=9
                }
                "18:00"->{
                    registerViewModel.contactTimeEndPosition.value=10
                }
                "19:00"->{
                    registerViewModel.contactTimeEndPosition.value=11
                }
                "20:00"->{
                    registerViewModel.contactTimeEndPosition.value=12
                }
            }
            // setContactTime receives both labels, and the shown text comes from the contactTime
            // observer.
            registerViewModel.setContactTime(binding.contactTimeMotion.startPicker.currentItem,binding.contactTimeMotion.endPicker.currentItem)
            motionGone()
        }
        // Logs each value under the tag contactTime before showing it.
        registerViewModel.contactTime.observe(viewLifecycleOwner){
            Log.d("contactTime", "initTimePicker:$it ")
            binding.contactTime.content.text=it
        }
        // Cancel closes the panel without touching stored positions or values, so the next opening
        // shows the last confirmed choice.
        binding.communicationFrequencyMotion.cancel.setOnClickListener {
            motionGone()
        }
        // Frequency labels map to values 1 to 4, one more than their picker position, which the
        // row click's scrollTo subtracts again. This confirm calls no setter; the observer below
        // turns the value back into text.
        binding.communicationFrequencyMotion.confirm.setOnClickListener {
            when(binding.communicationFrequencyMotion.picker.currentItem){
                "任何时间"->{
                    registerViewModel.communicationFrequency.value = 1
                }
                "每周"->{
                    registerViewModel.communicationFrequency.value = 2
                }
                "每月"->{
                    registerViewModel.communicationFrequency.value = 3
                }
                "尽量不要"->{
                    registerViewModel.communicationFrequency.value = 4
                }

            }
            motionGone()
        }
        registerViewModel.communicationFrequency.observe(viewLifecycleOwner){
            // Values 1 to 4 show the matching label. Any other value, such as null before a choice
            // is made, leaves the text unchanged.
            when(it){
                1->{
                    binding.communicationFrequency.content.text="任何时间"
                }
                2->{
                    binding.communicationFrequency.content.text="每周"
                }
                3->{
                    binding.communicationFrequency.content.text="每月"

                }
                4->{
                    binding.communicationFrequency.content.text="尽量不要"
                }

            }
        }

        // swallow clicks on the picker panels so they don't reach the back view
        binding.bedtimeMotion.constraintLayout2.setOnClickListener {  }
        binding.getUpTimeMotion.constraintLayout2.setOnClickListener {  }
        binding.contactTimeMotion.constraintLayout3.setOnClickListener {  }
        binding.communicationFrequencyMotion.constraintLayout4.setOnClickListener {  }
    }
}
