/*
 * Shows a scanned Wi-Fi QR result with its network name, security type and password, and offers
 * connect, copy-password and more actions. onFragmentReady stores the entity's detail cast to
 * QRWifi. setupViews builds a logging network callback and wires the buttons, and onDestroy
 * unregisters and then drops that callback. Connecting first copies the password. On Android 10
 * and later, unless a stored preference is set, it then shows a bottom sheet instead of connecting
 * at once. The listener's confirm path calls the same connect helper with the same callback.
 */
package app.result

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.view.View
import app.binding.LayoutExtraWifiResultBinding
import app.qr.base.BaseScanResultFragment
import app.util.QrActionHelper
import app.util.copyText
import app.util.setOnClickAction
import app.util.showToast
import app.calmelin.CalmeLinBottomSheet
import com.obralix.qrcode.R
import com.obralix.qrcode2023.BaseApplication
import com.obralix.qrcode2023.data.models.qr.QRWifi
import com.obralix.qrcode_theme.tracking.Tracker
import timber.log.Timber

class WifiResultFragment : BaseScanResultFragment() {
    private lateinit var layoutExtraWifiResult: LayoutExtraWifiResultBinding
    /**
     * Built in setupViews and handed to each connect call; it is null before setupViews and after
     * onDestroy, and then nothing is unregistered.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    private lateinit var qrWifi: QRWifi

    private fun buildSsidText() =
        if (qrWifi.ssid.isNotEmpty()) ("${getString(R.string.lbl_network_name)}: <b>${qrWifi.ssid}</b>") else ""

    private fun showPasswordDialog() {
        // The sheet is only shown while binding returns a binding. Otherwise the tap does
        // nothing.
        binding?.let {
            CalmeLinBottomSheet().showCalmeLin(childFragmentManager)
        }
    }

    /**
     * Looks up the connectivity service and unregisters the callback if one exists. Any exception,
     * such as one for a callback the platform never registered, is caught and only logged, so
     * onDestroy still goes on to clear the field and call super.
     */
    private fun tryUnregisterCallback() = try {
        (requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).apply {
            networkCallback?.let { unregisterNetworkCallback(it) }
        }
    } catch (ex: Exception) {
        Timber.e("tryUnRegisterCallback error: ${ex.message}")
    }

    override fun createContentView(): View {
        layoutExtraWifiResult = LayoutExtraWifiResultBinding.inflate(layoutInflater)
        return layoutExtraWifiResult.root
    }

    override fun setupViews() {
        super.setupViews()
        createNetworkCallback()
        layoutExtraWifiResult.viewChildConnectWifi.root.setOnClickAction {
            Tracker.log("scan_result_screen", "ac_connect_wifi")
            // Copy the password to the clipboard before connecting
            requireContext().let {
                copyText(it, "password", qrWifi.password, true)
                // On Android 10 or later with the preference false the sheet is shown. With the
                // preference true, or below Android 10, it connects directly using
                // networkCallback. The password is copied in both cases.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !BaseApplication.preferences.isShowDialogBottomWifi()) {
                    showPasswordDialog()
                } else {
                    QrActionHelper.connectWifi(it, qrWifi, networkCallback)
                }
            }
        }
        layoutExtraWifiResult.viewChildCopyPassword.root.setOnClickAction {
            Tracker.log("scan_result_screen", "ac_copy_password")
            copyText(requireContext(), "password", qrWifi.password, true)
        }
        layoutExtraWifiResult.viewChildMore.root.setOnClickAction {
            onImageClicked(layoutExtraWifiResult.viewChildMore.root)
        }
    }

    override fun onFragmentReady() {
        super.onFragmentReady()
        qrWifi = qrCodeEntity.qrDetail!! as QRWifi
    }

    override fun onDestroy() {
        // Unregistering has to happen before the field is cleared, otherwise the registered
        // callback could no longer be reached.
        tryUnregisterCallback()
        networkCallback = null
        super.onDestroy()
    }

    /**
     * Each present field adds a line, and the later two are preceded by "<br/>". For example, ssid
     * "Home", encryption "WPA" and an empty password give "<label>: <b>Home</b><br/><label>:
     * <b>WPA</b>". With an empty ssid the text starts with "<br/>".
     */
    override fun getContentText(): String = buildString {
        append(buildSsidText())
        if (qrWifi.networkEncryption.isNotEmpty()) {
            append("<br/>")
            append("${getString(R.string.lbl_security_type)}: <b>${qrWifi.networkEncryption}</b>")
        }
        if (qrWifi.password.isNotEmpty()) {
            append("<br/>")
            append("${getString(R.string.lbl_password)}: <b>${qrWifi.password}</b>")
        }
    }

    override fun getExtraFieldOne(): String = "" + buildSsidText()

    /**
     * Stays empty when formatCreatedDate returns an empty string, otherwise it holds the time
     * label with the bolded date.
     */
    override fun getExtraFieldTwo(): String = buildString {
        val createdTime = formatCreatedDate()
        if (createdTime.isNotEmpty()) append("${getString(R.string.lbl_time)}: <b>${createdTime}</b>")
    }

    private fun createNetworkCallback() {
        // Every override logs its event; none of them changes any state of this fragment.
        networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                Timber.d("TTTT networkCallback onAvailable called")
            }

            override fun onBlockedStatusChanged(network: Network, blocked: Boolean) {
                super.onBlockedStatusChanged(network, blocked)
                Timber.d("TTTT networkCallback onBlockedStatusChanged called")
            }

            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities
            ) {
                super.onCapabilitiesChanged(network, networkCapabilities)
                Timber.d("TTTT networkCallback onCapabilitiesChanged called")
            }

            override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
                super.onLinkPropertiesChanged(network, linkProperties)
                Timber.d("TTTT networkCallback onLinkPropertiesChanged called")
            }

            override fun onLosing(network: Network, maxMsToLive: Int) {
                super.onLosing(network, maxMsToLive)
                Timber.d("TTTT networkCallback onLosing called")
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                Timber.d("TTTT networkCallback onLost called")
            }

            // The only callback that reaches the user, by showing an unavailable-network toast.
            override fun onUnavailable() {
                super.onUnavailable()
                Timber.d("TTTT networkCallback onUnavailable called")
                requireContext().let {
                    showToast(it, getString(R.string.txt_network_is_unavailable))
                }
            }
        }
    }

    /**
     * Created on first access. onConfirm connects with the stored QRWifi and the current callback,
     * and onCreated and onDismiss do nothing.
     */
    val listener: CalmeLinBottomSheet.Callback by lazy {
        object : CalmeLinBottomSheet.Callback {
            override fun onCreated() = Unit

            override fun onConfirm() {
                QrActionHelper.connectWifi(requireContext(), qrWifi, networkCallback)
            }

            override fun onDismiss() = Unit
        }
    }

    override fun getTitleText(): String {
        return getString(R.string.lbl_wifi)
    }

    override fun getDefaultIconRes(): Int {
        return R.drawable.ic_wifi_func
    }
}
