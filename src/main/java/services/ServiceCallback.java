/*
 * Immutable holder: the service is fixed at construction and read directly through the public
 * field.
 */
package services;

/**
 * Names the service that a queued request runs on: DeviceStatusTask lets it prepare, then hands it
 * the request.
 */
public final class ServiceCallback {
    public interface Service {
        void prepare();

        void handleRequest(ServiceRequest request);
    }

    public final Service service;

    public ServiceCallback(Service service) {
        this.service = service;
    }
}
