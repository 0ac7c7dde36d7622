package org.weldalor.games.score

/**
 * The reconciliation logic that keeps a peer's scoring state converged.
 *
 * Every local op keeps its own sequence number, the host acknowledges
 * per-sequence, and locals the host has not yet acknowledged are replayed on
 * top of each snapshot.
 *
 * Plain class, no Android dependencies.
 */
internal class SheetReplica {
    /** Last host sheet revision applied. */
    var revision: Int = 0
        private set
    private var confirmed = ScoreSheet()
    private var nextSeq = 1
    private val pending = ArrayDeque<Pair<Int, SheetOp>>()

    /** What the UI shows: host state with unacked local ops replayed on top. */
    var view: ScoreSheet = confirmed
        private set

    /** Number of local ops the host has not yet acknowledged. */
    val unconfirmed: Int get() = pending.size

    /** Record a locally-originated [op]; returns its sequence number. */
    fun local(op: SheetOp): Int {
        val seq = nextSeq++
        pending.addLast(seq to op)
        view = op.applyTo(view)
        return seq
    }

    /** Apply a host snapshot, dropping acknowledged locals and replaying the rest. */
    fun receive(sheet: ScoreSheet, revision: Int, acknowledged: Int) {
        // An equal revision is still applied, so a repeated snapshot can carry a newer
        // acknowledgement.
        if (revision < this.revision) return           // ignore snapshots older than the last one applied
        this.revision = revision
        confirmed = sheet
        // Sequence numbers rise in order, so acknowledged ops are all at the front; acknowledged 0
        // drops none.
        while (pending.isNotEmpty() && pending.first().first <= acknowledged) {
            pending.removeFirst()
        }
        // With pending 3 and 4 and acknowledged 3, only op 4 is replayed on the host sheet.
        view = pending.fold(confirmed) { acc, (_, op) -> op.applyTo(acc) }
    }

    /** New game: back to the empty state. */
    fun reset() {
        confirmed = ScoreSheet()
        view = confirmed
        pending.clear()
        revision = 0
        nextSeq = 1
    }
}
