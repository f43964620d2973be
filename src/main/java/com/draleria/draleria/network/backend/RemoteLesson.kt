package com.draleria.draleria.network.backend

/**
 * A lesson of a RemoteCourse.
 */
class RemoteLesson
