/*
 * Base for play requests: each instance gets a fresh random UUID at construction and keeps the
 * recommender context from its builder. The self-typed builder lets subclass builders chain the
 * inherited setter and get their own type back.
 */
package it.mediaset.lab.player.kit;

import it.mediaset.lab.ovp.kit.RecommenderContext;

import java.util.UUID;

public abstract class PlayRequest {
    final String uuid = UUID.randomUUID().toString();
    private final RecommenderContext recommenderContext;

    PlayRequest(Builder builder) {
        this.recommenderContext = builder.recommenderContext;
    }

    public RecommenderContext recommenderContext() {
        return recommenderContext;
    }

    abstract static class Builder<T extends Builder<T>> {
        private RecommenderContext recommenderContext;

        public T recommenderContext(RecommenderContext recommenderContext) {
            this.recommenderContext = recommenderContext;
            return (T) this;
        }
    }
}
