package com.draleria.draleria.persistence

/**
 * The app's data store, provided by DataModule as RepoImpl.
 */
interface Repo
