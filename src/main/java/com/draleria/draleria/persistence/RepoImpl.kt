/*
 * Implements Repo with an injected Prefs store and no further members.
 */
package com.draleria.draleria.persistence

import com.draleria.draleria.persistence.prefs.Prefs

import javax.inject.Inject

class RepoImpl @Inject constructor(
        val prefs: Prefs
) : Repo
