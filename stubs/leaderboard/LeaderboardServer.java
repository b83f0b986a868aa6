// Stand-in for the game's online leaderboard server, which is not part of this project:
// it records each name and score it is sent (GET /?name=...&score=...) and answers
// the ranking so far as plain text, best first. Run: java stubs/leaderboard/LeaderboardServer.java 8765
package leaderboard;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.sun.net.httpserver.HttpServer;

public class LeaderboardServer
{
    public static HttpServer start(int port) throws IOException
    {
        List<String[]> rows = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String name = null;
            String score = null;
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&"))
            {
                String[] kv = pair.split("=", 2);
                String value = kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "";
                if (kv[0].equals("name"))
                    name = value;
                else if (kv[0].equals("score"))
                    score = value;
            }
            StringBuilder ranking = new StringBuilder("ONLINE RANKING");
            synchronized (rows)
            {
                if (name != null && score != null && score.matches("\\d+"))
                    rows.add(new String[] {name, score});
                rows.sort((a, b) -> Long.compare(Long.parseLong(b[1]), Long.parseLong(a[1])));
                for (int i = 0; i < rows.size() && i < 10; i++)
                    ranking.append('\n').append(i + 1).append(". ").append(rows.get(i)[0]).append(' ').append(rows.get(i)[1]);
            }
            byte[] body = ranking.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody())
            {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException
    {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("leaderboard stand-in on http://localhost:" + server.getAddress().getPort() + "/");
    }
}
