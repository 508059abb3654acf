/*
 * Builds a calendar-event QR code from a form of three text fields, begin and end date/time labels
 * and an all-day checkbox. The picker dialogs write into two Calendar fields and re-render the
 * labels from them, while fillFromEntity does the reverse to prefill the form from a stored
 * entity. subscribe packs fields and calendars into a QREvent and passes it to the view model for
 * validation. The outcome arrives asynchronously on encodeResult, collected in observeViewModels:
 * success goes to encodeQr, and error codes become field errors or toasts. layoutBinding is
 * assigned in createContentView, and every other method here reads it, so that call must come
 * first.
 */
package app.contact

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.elvirio.ResourceStatus
import app.binding.FragmentCreateEventBinding
import app.qr.base.BaseCreateFragment
import app.qrcode2.bindClearIconVisibility
import app.qrcode2.clearInputAndFocus
import app.qrcode2.hide
import app.qrcode2.replaceNewlinesWithSpace
import app.qrcode2.show
import app.util.DialogHelper
import app.util.QrActionHelper
import app.util.setOnClickAction
import app.util.showToastWarning
import com.obralix.qrcode.R
import com.obralix.qrcode2023.data.models.qr.QRCodeEntity
import com.obralix.qrcode2023.data.models.qr.QREvent
import createqr.viewmodels.CreateEventViewModel
import java.util.Calendar
import kotlinx.coroutines.launch

/**
 * Fills in the BaseCreateFragment hooks for the event type; the base class decides when each hook
 * runs.
 */
class CreateEventFragment : BaseCreateFragment() {
    /**
     * Assigned in onCreate, so it exists before onViewCreated starts collecting its results.
     */
    private lateinit var viewModel: CreateEventViewModel
    private lateinit var layoutBinding: FragmentCreateEventBinding
    /**
     * Holds the start instant; the begin labels are only formatted copies of it. It defaults to
     * the moment the fragment was built, so subscribe sends that time if the user never picks one.
     */
    private var startCalendar = Calendar.getInstance()
    /**
     * Same role as startCalendar, for the end instant.
     */
    private var endCalendar = Calendar.getInstance()

    /**
     * Returns only the free-text inputs; the date and time labels are not included.
     */
    override fun getEditTexts(): List<EditText> {
        return listOf(layoutBinding.etTitle, layoutBinding.etLocation, layoutBinding.etDescription)
    }

    /**
     * Inflated with attachToRoot false and the root returned, so the caller attaches it.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        layoutBinding = FragmentCreateEventBinding.inflate(inflater, container, false)
        return layoutBinding.root
    }

    override fun fillFromEntity(qrCodeEntity: QRCodeEntity) {
        // A null detail returns early and leaves the form as it is.
        val qrEvent = qrCodeEntity.qrDetail as QREvent? ?: return
        layoutBinding.etTitle.setText(qrEvent.title)
        layoutBinding.etDescription.setText(qrEvent.description)
        layoutBinding.etLocation.setText(qrEvent.location)

        // The formatted start is split on ", ": the first part goes to the date label and the
        // second, if any, to the time label. For example "d, t" gives date "d" and time "t", and
        // "d" alone clears the time. An empty string changes neither label.
        var startTime = QrActionHelper.formatEventStart(requireContext(), qrEvent)
        if (startTime.isNotEmpty()) {
            val startParts = startTime.split(", ")
            layoutBinding.tvBeginDate.text = startParts[0]
            if (startParts.size > 1) {
                layoutBinding.tvBeginTime.text = startParts[1]
            } else {
                layoutBinding.tvBeginTime.text = ""
            }
        }

        // Same split as the start, applied to the end labels.
        val endTime = QrActionHelper.formatEventEnd(requireContext(), qrEvent)
        if (endTime.isNotEmpty()) {
            val endParts = endTime.split(", ")
            layoutBinding.tvEndDate.text = endParts[0]
            if (endParts.size > 1) {
                layoutBinding.tvEndTime.text = endParts[1]
            } else {
                layoutBinding.tvEndTime.text = ""
            }
        }

        // If the listener set in onViewCreated is already registered and the state changes, this
        // also hides or shows the time labels.
        layoutBinding.chkAllDay.isChecked = qrEvent.hasAllDay()

        // Restoring the stored millis makes subscribe resend the same instants unless the user
        // picks new ones.
        startCalendar.timeInMillis = qrEvent.start
        endCalendar.timeInMillis = qrEvent.end
    }

    override fun subscribe(callback: () -> Unit) {
        // Trimming runs before the newline replacement below, so outer line breaks are dropped
        // rather than turned into spaces.
        val title = layoutBinding.etTitle.text.toString().trim()
        val description = layoutBinding.etDescription.text.toString().trim()
        val location = layoutBinding.etLocation.text.toString().trim()
        val startTime = layoutBinding.tvBeginDate.text.toString()
        val beginTime = layoutBinding.tvBeginTime.text.toString()
        val endTime = layoutBinding.tvEndDate.text.toString()
        val endTimeString = layoutBinding.tvEndTime.text.toString()

        val cTitle = title.replaceNewlinesWithSpace()
        val cLocation = location.replaceNewlinesWithSpace()
        val cDescription = description.replaceNewlinesWithSpace()

        val qrEvent = QREvent()
        qrEvent.title = cTitle
        qrEvent.location = cLocation
        // The instants come from the calendars, and the label strings are stored separately. The
        // view model receives both forms.
        qrEvent.start = startCalendar.timeInMillis
        qrEvent.end = endCalendar.timeInMillis
        qrEvent.description = cDescription
        qrEvent.startDateString = startTime
        qrEvent.startTimeString = beginTime
        qrEvent.endDateString = endTime
        qrEvent.endTimeString = endTimeString
        // One checkbox sets both flags, so start and end are either both all-day or neither.
        qrEvent.startAllDay = layoutBinding.chkAllDay.isChecked
        qrEvent.endAllDay = layoutBinding.chkAllDay.isChecked

        // Nothing is returned here; the result comes back through encodeResult.
        viewModel.validateInputEvent(qrEvent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the fragment rather than its view, so it outlives view recreation.
        viewModel = ViewModelProvider(this)[CreateEventViewModel::class.java]
    }

    override fun onResume() {
        super.onResume()
        // The title field takes focus on every resume.
        layoutBinding.etTitle.requestFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        layoutBinding.apply {
            // Icons pair with fields by number: 1 title, 2 location, 3 description.
            ivClear1.setOnClickAction {
                etTitle.clearInputAndFocus()
            }
            ivClear2.setOnClickAction {
                etLocation.clearInputAndFocus()
            }
            ivClear3.setOnClickAction {
                etDescription.clearInputAndFocus()
            }

            etTitle.bindClearIconVisibility(ivClear1)
            etLocation.bindClearIconVisibility(ivClear2)
            etDescription.bindClearIconVisibility(ivClear3)


            // The picker gets startCalendar itself, and the label is re-rendered from
            // startCalendar's millis; the value passed to the callback is ignored.
            tvBeginDate.setOnClickAction {
                DialogHelper.showDatePicker(startCalendar, requireContext()) { _ ->
                    tvBeginDate.text = QrActionHelper.formatDate(requireContext(),startCalendar.timeInMillis)
                }
            }

            // Uses the same startCalendar as the date picker, so the chosen date and time end up
            // in one instant.
            tvBeginTime.setOnClickAction {
                DialogHelper.showTimePicker(startCalendar, requireContext()) { _ ->
                    tvBeginTime.text = QrActionHelper.formatTime(requireContext(),startCalendar.timeInMillis)
                }

            }

            // End pickers mirror the start pair but use endCalendar.
            tvEndDate.setOnClickAction {
                DialogHelper.showDatePicker(endCalendar, requireContext()) { _ ->
                    tvEndDate.text = QrActionHelper.formatDate(requireContext(),endCalendar.timeInMillis)
                }
            }

            tvEndTime.setOnClickAction{
                DialogHelper.showTimePicker(endCalendar, requireContext()) { _ ->
                    tvEndTime.text = QrActionHelper.formatTime(requireContext(),endCalendar.timeInMillis)
                }
            }

            // Only isChecked is used; the button reference is ignored.
            chkAllDay.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
                onAllDayChanged(
                    isChecked
                )
            }
            // Runs once per created view; the coroutine belongs to the view lifecycle and is
            // cancelled with it.
            observeViewModels()
        }

    }

    private fun observeViewModels() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs from CREATED until the view is destroyed, so results that arrive
            // while the fragment is stopped still reach encodeQr.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Every emission is handled; a SUCCESS whose data is null does nothing.
                viewModel.encodeResult.collect {
                    when (it.status) {
                        ResourceStatus.SUCCESS -> {
                            it.data?.let { qrEncode ->
                                encodeQr(qrEncode)
                            }
                        }

                        ResourceStatus.ERROR -> {

                            // The three text-field codes set an inline error on their field, and
                            // the other listed codes show a toast. Unlisted codes and other
                            // statuses are ignored.
                            when (it.message) {
                                "LOCATION_EVENT" -> layoutBinding.etLocation.error =
                                    getString(R.string.error_location_event)

                                "DESCRIPTION_EVENT" -> layoutBinding.etDescription.error =
                                    getString(R.string.error_input_description_event)

                                "TITLE_EVENT" -> layoutBinding.etTitle.error =
                                    getString(R.string.error_title_event)

                                "BEGIN_DATE_EVENT" -> showToastWarning(
                                    requireContext(),
                                    getString(R.string.lbl_enter_begin_date)
                                )

                                "BEGIN_TIME_EVENT" -> showToastWarning(
                                    requireContext(),
                                    getString(R.string.lbl_enter_begin_time)
                                )

                                "END_DATE_EVENT" -> showToastWarning(
                                    requireContext(),
                                    getString(R.string.lbl_enter_end_date)
                                )

                                "END_TIME_EVENT" -> showToastWarning(
                                    requireContext(),
                                    getString(R.string.lbl_enter_end_time)
                                )

                                "VALIDATE_SAME_TIME_EVENT" -> showToastWarning(
                                    requireContext(),
                                    getString(R.string.lbl_time_the_same)
                                )

                                "VALIDATE_TIME_EVENT" -> showToastWarning(
                                    requireContext(),
                                    getString(R.string.msg_alert_end_time_less_than_start_time)
                                )

                                "DATA_LONG" -> showToastWarning(
                                    requireContext(),
                                    getString(R.string.error_data_long)
                                )
                            }
                        }

                        else -> {}
                    }
                }
            }
        }


    }

    // All-day events have no begin/end time, so the time fields are hidden
    private fun onAllDayChanged(isAllDay: Boolean) {
        // Only visibility changes here. The calendars and label text keep their values, so
        // subscribe still copies the times.
        val binding = layoutBinding
        if (isAllDay) {
            binding.tvBeginTime.hide()
            binding.tvEndTime.hide()
        } else {
            binding.tvBeginTime.show()
            binding.tvEndTime.show()
        }
    }

    /**
     * Returns the same string as getLabel.
     */
    override fun getTitle(): String {
        return getString(R.string.lbl_event)
    }

    /**
     * Returns the event icon's drawable resource id.
     */
    override fun getPriority(): Int {
        return R.drawable.ic_event
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getLabel(): String {
        return getString(R.string.lbl_event)
    }
}
