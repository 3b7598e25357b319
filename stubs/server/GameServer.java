package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's game server, which cannot be had here: plain JDK HTTP on loopback, for
 * the tests and the README's start command. It answers the app's calls from their input
 * ({"status": int, "data": string}, status 0 = success): start (the route word it was started
 * with), game by token and game by id (the address of its own page), detail (registers the
 * install). Its page redirects a request without session_id and user_id to itself with new ones.
 */
public class GameServer {

  private final HttpServer server;
  private final String route;
  private final List<String> requests = new CopyOnWriteArrayList<>();

  public GameServer(int port, String route) throws IOException {
    this.route = route;
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/", this::handle);
    server.start();
  }

  /** The address of each request received, oldest first. */
  public List<String> requests() {
    return requests;
  }

  public void stop() {
    server.stop(0);
  }

  private void handle(HttpExchange exchange) throws IOException {
    URI uri = exchange.getRequestURI();
    requests.add(uri.toString());
    String path = uri.getPath();
    Map<String, String> query = new HashMap<>();
    if (uri.getQuery() != null) {
      for (String pair : uri.getQuery().split("&")) {
        String[] parts = pair.split("=", 2);
        query.put(parts[0], parts.length > 1 ? parts[1] : "");
      }
    }
    String page = "http://" + exchange.getLocalAddress().getHostString() + ":"
        + exchange.getLocalAddress().getPort() + "/page?game=";
    if (path.equals("/start")) {
      boolean valid = query.getOrDefault("package", "").matches("[0-9a-fA-F]{32}")
          && query.getOrDefault("id", "").matches("-?\\d+");
      answer(exchange, valid ? 0 : 1, valid ? route : "bad request");
    } else if (path.equals("/game")) {
      String token = query.getOrDefault("token", "");
      answer(exchange, token.isEmpty() ? 1 : 0, token.isEmpty() ? "no token" : page + token);
    } else if (path.startsWith("/game/")) {
      answer(exchange, 0, page + path.substring("/game/".length()));
    } else if (path.startsWith("/detail/")) {
      answer(exchange, 0, "registered " + path.substring("/detail/".length()));
    } else if (path.equals("/page")) {
      if (query.containsKey("session_id") && query.containsKey("user_id")) {
        send(exchange, 200, "text/html", "<html><body>" + query.get("game") + "</body></html>");
      } else {
        exchange.getResponseHeaders().set("Location", uri.getRawPath() + "?" + uri.getRawQuery()
            + "&user_id=" + UUID.randomUUID() + "&session_id=" + UUID.randomUUID());
        send(exchange, 302, "text/plain", "");
      }
    } else {
      send(exchange, 404, "text/plain", "not found");
    }
  }

  private void answer(HttpExchange exchange, int status, String data) throws IOException {
    String json = "{\"status\": " + status + ", \"data\": \""
        + data.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
    send(exchange, 200, "application/json", json);
  }

  private void send(HttpExchange exchange, int code, String type, String body) throws IOException {
    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", type);
    exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }
}
