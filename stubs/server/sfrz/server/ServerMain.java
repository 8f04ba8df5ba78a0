// Stands in for the app's real server: starts the stand-in (SfrzServer) for manual runs and blocks.
package sfrz.server;

public final class ServerMain {
    public static void main(String[] args) throws InterruptedException {
        SfrzServer.start();
        System.out.println("sfrz server stand-in on http://127.0.0.1:" + SfrzServer.PORT + "/");
        Thread.currentThread().join();
    }
}
