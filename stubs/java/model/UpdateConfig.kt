// Stand-in for UpdateAppUtils' UpdateConfig: of the update settings only isForce acts here.
package model

class UpdateConfig {
    var isForce = false
    var notifyImgRes = 0
    var isShowDownloadingToast = false
}
