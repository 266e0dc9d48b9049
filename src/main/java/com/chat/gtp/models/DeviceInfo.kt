/*
 * Holds device and OS identifiers as strings, each empty until assigned, along with BaseModel's
 * response fields.
 */
package com.chat.gtp.models

class DeviceInfo : BaseModel() {
  var operatingSystem: String = ""
  var osVersion: String = ""
  var androidId: String = ""

  var deviceOsVersion: String = ""
  var deviceModel: String = ""
  var deviceID: String = ""
}
