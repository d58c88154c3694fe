/*
 * Runs a foreground Android service that scans for the beacons of the current campaign and passes
 * each scan batch to bound clients. onStartCommand checks the intent and campaign through
 * checkData, then either sets the campaign's uuid on the BeaconScanner and starts it, or asks for
 * a delayed stop. Scanner results arrive in scanResultListener, which matches them to campaign
 * beacons, records them, may post one notification per beacon, and fans the matched ids and
 * proximities out through NotifyBinder. stopSelfWithDelay keeps the service alive for a minimum
 * time measured from onCreate, and onDestroy tears down the scanner, notifications and timer.
 */
package net.lantetix.phone.app.view.service

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Binder
import android.os.IBinder
import android.widget.Toast
import net.lantetix.module.common.log.Logger
import net.lantetix.phone.R
import net.lantetix.phone.common.etprovider.AppServices
import net.lantetix.phone.common.etprovider.IEtBeacon
import net.lantetix.phone.app.model.data.bean.BeaconCampaignBean
import net.lantetix.phone.app.model.data.bean.BeaconScanResult
import net.lantetix.phone.app.view.service.worker.beacon.BeaconScanner
import net.lantetix.phone.app.view.service.worker.beacon.IBeaconScanner
import net.lantetix.phone.helper.NotificationHelper
import net.lantetix.phone.module.ServiceDelayTimer
import net.lantetix.phone.module.TimeProvider
import net.lantetix.phone.utils.BeaconServiceUtil

/**
 * Beacon scan service.
 */
class EtBeaconScanService : Service(){

    //==============================================================================================
    // Variables
    //==============================================================================================
    private lateinit var binder: NotifyBinder
    private val beaconProvider: IEtBeacon = AppServices.ComponentProvider.getEtBeacon()
    /**
     * Set to this instance's hashCode in onCreate and put in front of log lines to tell service
     * instances apart.
     */
    private var identifier: Int = 0
    /**
     * Only changed and logged by the bind callbacks; nothing else reads it.
     */
    private var clientBoundCount: Int = 0
    /**
     * Campaign id cached at onCreate and refreshed by each checkData; 0 is treated by
     * notifyCampaignError as no active campaign.
     */
    private var scanningCampaignId: Long = 0
    /**
     * Uuid of the current campaign, or empty when there is none; notifyUuidError rejects a blank
     * value.
     */
    private var scanningUuid: String = ""
    private var serviceStopTimer = ServiceDelayTimer(this)
    /**
     * Uptime at onCreate, the base from which stopSelfWithDelay measures the minimum run time.
     */
    private var serviceStartTime: Long = 0
    private val beaconScanner: IBeaconScanner = BeaconScanner()
    private val scanResultListener = object: IBeaconScanner.ScanResultListener {
        override fun onUpdate(resultList: List<BeaconScanResult>) {
            // The campaign can end while scanning runs, so each batch first checks it and, if none
            // is available, stops the scanner and the service and sends no batch to clients.
            if(!beaconProvider.isCampaignAvailable()){
                Logger.warn(TAG, "[onUpdate] Stop service and bluetooth scanning because no beacon campaign is available")
                beaconScanner.stopScanning()
                stopSelfWithDelay()
                return
            }
            val beaconIdList = ArrayList<Long>()
            val proximityList = ArrayList<String>()
            if (resultList.isNotEmpty()) {
                for(b in resultList){
                    // A scan result counts only if it matches a campaign beacon by uuid, major and
                    // minor and that beacon can also be found by its id.
                    val beacon = beaconProvider.findBeacon(b.uuid, b.major, b.minor)
                        ?.takeIf {
                            beaconProvider.getBeaconById(it.id) != null
                        }
                    if(beacon == null){
                        Logger.warn(TAG, "$identifier [onUpdate] skip - beacon not found with uuid ${b.uuid} or major ${b.major} or minor ${b.minor} ")
                        continue   // Skip !!
                    }
                    // The notification is posted before recording; sendNotification itself skips
                    // beacons whose event is already started and lists them.
                    sendNotification(beacon)
                    beaconProvider.recordBeacon(beacon)
                    beaconIdList.add(beacon.id)
                    proximityList.add(b.proximity)
                }
            }
            // Runs even when nothing matched, so clients receive empty lists and can clear what
            // they show.
            binder.notify(beaconIdList, proximityList)
        }

        override fun onClear() {
            binder.notify(emptyList(), emptyList())
        }

        // When the scanner reports a stop, clients are cleared and the service goes on to the
        // delayed stop.
        override fun onStop() {
            binder.notify(emptyList(), emptyList())
            stopSelfWithDelay()
        }
    }

    //==============================================================================================
    // Override Method
    //==============================================================================================
    override fun onBind(intent: Intent?): IBinder?{
        clientBoundCount++
        Logger.debug(TAG, "$identifier [onBind] count: $clientBoundCount $intent")
        return binder
    }

    override fun onUnbind(intent: Intent?): Boolean {
        clientBoundCount--
        Logger.debug(TAG, "$identifier [onUnbind] count: $clientBoundCount $intent")
        // Returns the default result of Service.onUnbind.
        return super.onUnbind(intent)
    }

    override fun onRebind(intent: Intent?) {
        super.onRebind(intent)
        clientBoundCount++
        Logger.debug(TAG, "$identifier [onRebind] count: $clientBoundCount $intent")
    }

    override fun onCreate() {
        super.onCreate()
        // identifier and binder must be set here before any binding, as onBind returns binder and
        // the lateinit would throw if it were unset.
        identifier = hashCode()
        binder = NotifyBinder(identifier)
        scanningCampaignId = beaconProvider.getCampaignId()
        Logger.debug(TAG, "$identifier [onCreate] campaign $scanningCampaignId")

        // Goes foreground before the scanner is set up, so the service holds its ongoing
        // notification from creation.
        setForeground()

        serviceStartTime = TimeProvider.uptime()
        beaconScanner.setScanResultListener(scanResultListener)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // checkData runs first because it refreshes scanningCampaignId and scanningUuid, which
        // setUuid below uses.
        if (checkData(intent) && beaconProvider.isCampaignAvailable()) {
            Logger.debug(TAG, "$identifier [onStartCommand] campaign $scanningCampaignId keep scanning, $intent")
            beaconScanner.setUuid(scanningUuid)
            beaconScanner.startScanning()
        } else {
            Logger.debug(TAG, "$identifier [onStartCommand] campaign $scanningCampaignId stop scanning, $intent")
            stopSelfWithDelay()
        }
        // START_STICKY asks the system to recreate the service after it is killed; the next
        // onStartCommand repeats the checks.
        return Service.START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        stopForeground(true)
        // The listener is cleared before stopScanning, so no callback the scanner may still fire
        // reaches notify or stopSelfWithDelay on a destroyed service.
        beaconScanner.setScanResultListener(null)
        beaconScanner.stopScanning()
        beaconScanner.release()
        // Removes the per-beacon notifications posted by sendNotification, using the same id
        // formula.
        cancelAllNotifications()
        serviceStopTimer.cancel()
        Logger.debug(TAG, "$identifier [onDestroy]")
    }

    /**
     * Stops this service at once if it has run for the stop delay, otherwise schedules the stop.
     */
    private fun stopSelfWithDelay(){
        // Example: if getStopDelay returned 10000 and 3000 uptime units had passed since onCreate,
        // the stop is scheduled 7000 units ahead; once 10000 or more have passed, stopSelf runs at
        // once.
        val elapsed = TimeProvider.uptime() - serviceStartTime

        if(elapsed >= BeaconServiceUtil.getStopDelay()){
            Logger.debug(TAG, "[stopSelfWithDelay]: Time's up, stop service immediately.")
            stopSelf()
        }else{
            Logger.debug(TAG, "[stopSelfWithDelay]: $elapsed to stop service.")
            serviceStopTimer.schedule(BeaconServiceUtil.getStopDelay() - elapsed)
        }
    }

    //==============================================================================================
    // Private Method
    //==============================================================================================
    private fun setForeground() {

        // Builds the ongoing notification that startForeground needs; with no campaign a generic
        // one using the app name is shown.
        val campaign = beaconProvider.getCampaign()
        val notification = if (campaign != null) {
            val title = campaign.name
            // The deep link targets the first beacon whose event is the first enabled and started
            // event; if either is missing the notification has no deep link.
            val event = campaign.eventList.firstOrNull{
                it.isEnabled && it.isStarted
            }
            val deeplinkUri = if (event != null) {
                val beacon = campaign.beaconList.firstOrNull {
                    event.id == it.eventId
                }
                if (beacon != null) {
                    generateDeepLinkUri(beacon.id)
                } else {
                    null
                }
            } else {
                null
            }

            NotificationHelper.Builder(title, applicationContext.resources.getString(R.string.event_beacon_started))
                    .setPriority(3)
                    .setContentText("$beaconProvider")
                    .setNotificationId(1000)
                    .setDeepLink(deeplinkUri)
                    .build().createNotification(this).apply {
                        // FLAG_NO_CLEAR keeps the user from dismissing the campaign notification
                        // while the service runs.
                        this.flags = this.flags or Notification.FLAG_NO_CLEAR
                    }
        } else {
            NotificationHelper.Builder(applicationContext.getString(R.string.app_name),
                    applicationContext.getString(R.string.upcoming_to_end))
                    .setPriority(3)
                    .setContentText("$beaconProvider")
                    .setNotificationId(1000)
                    .build().createNotification(this)
        }

        Logger.debug(TAG, "$identifier [setForeground] $scanningCampaignId")
        // Id 1000 matches setNotificationId above and lies below the 1001 base used for per-beacon
        // notifications with non-negative ids.
        startForeground(1000, notification)
    }

    /**
     * Returns whether scanning may start or continue for this intent; any action other than the
     * two handled falls through to true.
     */
    private fun checkData(intent: Intent?): Boolean{
        val lastCampaignId = scanningCampaignId
        val campaignId = beaconProvider.getCampaignId()
        scanningCampaignId = campaignId
        // When the campaign id has changed, including to 0, the running scan belongs to the old
        // campaign, so it is stopped before the new uuid is applied.
        if (lastCampaignId != campaignId) {      // campaign changed or inactivated
            beaconScanner.stopScanning()
        }
        val campaignBean = beaconProvider.getCampaign()
        scanningUuid = campaignBean?.uuid ?: ""

        // Both actions use the values refreshed above, so the campaign and uuid checks see the
        // current campaign.
        when (intent?.action) {
            "start_by_campaign" -> {
                if (notifyCampaignError()) {
                    Logger.warn(TAG, "$identifier [checkData] Campaign - stop by illegal campaign")
                    return false
                } else if (notifyUuidError()) {
                    Logger.warn(TAG, "$identifier [checkData] Campaign - stop by illegal uuid")
                    return false
                }

                Logger.debug(TAG, "$identifier [checkData] Campaign - start campaign: ${campaignBean?.name}")
                return if (campaignBean != null) {
                    Toast.makeText(this, getString(R.string.event_beacon_start, campaignBean.name), Toast.LENGTH_LONG).show()

                    val now = TimeProvider.currentTime()
                    // The campaign window includes start and excludes end: with start 100 and end
                    // 200, a time of 100 passes and 200 fails.
                    val check = (campaignBean.start <= now) && (now < campaignBean.end)
                    if (!check) {
                        Logger.warn(TAG, "$identifier [checkData] Campaign - stop by time was not start or over")
                    }
                    check
                } else {
                    Logger.warn(TAG, "$identifier [checkData] Campaign - stop by no campaign record")
                    false
                }
            }

            "start_by_beacon" -> {
                // For a beacon start only a missing campaign returns false; an event error is
                // logged, and the method still reaches the final true.
                if (notifyCampaignError()) {
                    Logger.warn(TAG, "$identifier [checkData] Beacon - stop by illegal campaign")
                    return false
                } else if (notifyEventError(intent)) {
                    Logger.warn(TAG, "$identifier [checkData] Beacon - failed by require event not start")
                }
            }
        }
        return true
    }


    /**
     * Shows a toast as a side effect and returns true when the cached campaign id is 0.
     */
    private fun notifyCampaignError(): Boolean{
        return if(scanningCampaignId == 0L){
            Toast.makeText(this, getString(R.string.event_beacon_campaign_inactivated), Toast.LENGTH_LONG).show()
            true
        }else{
            false
        }
    }

    /**
     * A blank uuid, including the empty value stored when no campaign exists, shows a toast and
     * returns true.
     */
    private fun notifyUuidError(): Boolean{
        return if(scanningUuid.isBlank()){
            Toast.makeText(this, getString(R.string.event_beacon_no_match_campaign), Toast.LENGTH_LONG).show()
            true
        }else{
            false
        }
    }

    private fun notifyEventError(intent: Intent?): Boolean {
        // Bundle.getLong returns 0 for a missing key, so beaconId is null only when the intent or
        // its extras are null.
        val beaconId = intent?.extras?.getLong("key_beacon_id")
        return when {
            beaconId == null -> {
                Logger.warn(TAG, "[notifyEventError] no beacon id")
                true
            }
            // The id must belong to the current campaign's beacon list and must also resolve
            // through getBeaconById; the toast appears only in that second failure.
            beaconProvider.getCampaign()?.beaconList?.firstOrNull{
                it.id == beaconId
            } == null -> {
                Logger.warn(TAG, "[notifyEventError] illegal beacon id $beaconId")
                true
            }
            beaconProvider.getBeaconById(beaconId) == null -> {
                Toast.makeText(this, getString(R.string.event_beacon_campaign_inactivated_guide), Toast.LENGTH_LONG).show()
                true
            }
            else -> {
                false
            }
        }
    }

    private fun sendNotification(beaconBean: BeaconCampaignBean.BeaconBean) {
        // Posts nothing when there is no campaign or no event matches the beacon's eventId.
        val campaign = beaconProvider.getCampaign()
        campaign?.let{ campainBean ->
            val event = campainBean.eventList.firstOrNull {
                beaconBean.eventId == it.id
            }
            event?.let { eb ->
                if (eb.isStarted && eb.beaconIds.contains(beaconBean.id)) {
                    Logger.debug(TAG, "[sendNotification] ${beaconBean.id} is started")
                    return
                }

                // Each beacon gets its own notification id, so a repeat sighting replaces that
                // beacon's notification and does not add another.
                NotificationHelper.Builder(
                    campainBean.name,
                    eb.name
                )
                    .setPriority(3)
                    .setContentText("$beaconBean")
                    .setNotificationId(generateNotificationId(beaconBean.id.toInt()))
                    .setDeepLink(generateDeepLinkUri(beaconBean.id))
                    .build().show(this)
            }
        }
    }

    /**
     * Example: campaign 7 and beacon 42 give a uri with the configured scheme and host and the
     * path /7/42; the campaign id is read live from the provider.
     */
    private fun generateDeepLinkUri(beaconId: Long): Uri{
        return Uri.Builder()
            .scheme(getString(R.string.deeplink_et_scheme))
            .authority(getString(R.string.deeplink_et_host_beacon))
            .appendPath(beaconProvider.getCampaignId().toString())
            .appendPath(beaconId.toString())
            .build()
    }

    /**
     * Only beacons in the current campaign are cancelled, so notifications for beacons outside its
     * list stay.
     */
    private fun cancelAllNotifications(){
        val campaign = beaconProvider.getCampaign()
        campaign?.let{ campainBean ->
            campainBean.beaconList?.forEach{
                val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                manager.cancel(generateNotificationId(it.id.toInt()))
            }
        }
    }

    /**
     * Example: beacon id 5 maps to 1006; for non-negative ids the result never equals the
     * foreground id 1000.
     */
    private fun generateNotificationId(id: Int): Int{
        return id + 1001
    }

    //==============================================================================================
    // Interface
    //==============================================================================================
    interface IBeaconBinder {
        /**
         * Called with two parallel lists: the entry at each index in proximityList belongs to the
         * beacon id at the same index.
         */
        interface ScanCallback {
            fun onScanned(beaconIdList: List<Long>, proximityList: List<String>)
        }

        fun addScanCallback(callback: ScanCallback)

        fun removeScanCallback(callback: ScanCallback)
    }

    //==============================================================================================
    // Class
    //==============================================================================================
    private class NotifyBinder(val identifier: Int) : Binder(), IBeaconBinder {

        /**
         * Holds each callback at most once; it is read and changed without synchronisation.
         */
        private val callbackList = ArrayList<IBeaconBinder.ScanCallback>()

        /**
         * Adding a callback already in the list only logs the size.
         */
        override fun addScanCallback(callback: IBeaconBinder.ScanCallback) {
            if (!callbackList.contains(callback)){
                callbackList.add(callback)
            }
            Logger.debug(TAG, "$identifier [addScanCallback] ${callbackList.size}")
        }

        override fun removeScanCallback(callback: IBeaconBinder.ScanCallback) {
            callbackList.remove(callback)
            Logger.debug(TAG, "$identifier [removeScanCallback] ${callbackList.size}")
        }

        /**
         * Calls every registered callback in order of registration with the same two lists.
         */
        fun notify(beaconIdList: List<Long>, proximityList: List<String>){
            callbackList.forEach {
                it.onScanned(beaconIdList, proximityList)
            }
        }
    }

   //==============================================================================================
   // Static
   //==============================================================================================
   companion object {
       /**
        * Log tag shared by the service and its binder.
        */
       private const val TAG = "EtBeaconScanService"
   }
}
