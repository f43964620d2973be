/*
 * Stand-in for Fast Android Networking's request priority (see AndroidNetworking.kt). Requests
 * here all run at once, whatever their priority.
 */
package com.androidnetworking.common

enum class Priority {
    HIGH
}
