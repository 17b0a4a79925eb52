/** Stand-in for store.Snapshot, a renamed Play in-app update library class (the update info; no update here). */
package store

class Snapshot
