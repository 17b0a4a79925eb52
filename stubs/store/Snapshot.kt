/** Stand-in for store.Snapshot, a renamed Play in-app update library class (the update info). */
package store

class Snapshot(val updateAvailability: Int)
