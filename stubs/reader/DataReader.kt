/** Stand-in for reader.DataReader, a renamed Play in-app update library class: the update manager with its update info. */
package reader

import store.DataSource
import store.Snapshot

class DataReader(source: DataSource, snapshot: Snapshot)
