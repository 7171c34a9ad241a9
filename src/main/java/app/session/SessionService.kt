/*
 * Gathers the engine, event sink, query state, segment id and closing contracts into one type.
 */
package app.session

import java.io.Closeable

interface SessionService :
    EngineApi,
    EngineEventSink,
    QueryStatesObservable,
    SegmentIdsSource,
    ClosableSource,
    Closeable
