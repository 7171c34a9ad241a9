#!/usr/bin/env python3
"""Stand-in for the error analysis SDK's static resource manager (SRM) endpoint, for runs on this
machine. The SDK reads the endpoint from its stored configuration
(projectConfigurations.projectConfig.staticResourceManager.endpoint); point it at
http://127.0.0.1:PORT.

POST /exist  {"id": <project>, "keys": [...]}  -> a JSON list, true for each key already stored.
             Keys answered false wait for the next /put of that project.
POST /put    a gzip body (Content-Encoding: gzip) -> {"ok": true, "stored": <keys now stored>};
             the body is kept in memory as received.
"""
import argparse
import json
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

stored = {}    # project id -> set of stored keys
pending = {}   # project id -> keys asked for and not yet stored
payloads = []  # bodies received on /put
last_project = None


class Handler(BaseHTTPRequestHandler):
    def _reply(self, status, value):
        body = json.dumps(value, separators=(",", ":")).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_POST(self):
        global last_project
        body = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        path = self.path.rstrip("/")
        if path.endswith("/exist"):
            try:
                request = json.loads(body)
                project, keys = request["id"], list(request["keys"])
            except (ValueError, KeyError, TypeError):
                return self._reply(400, {"error": "expected {\"id\": n, \"keys\": [...]}"})
            have = stored.setdefault(project, set())
            answer = [key in have for key in keys]
            pending[project] = [key for key in keys if key not in have]
            last_project = project
            return self._reply(200, answer)
        if path.endswith("/put"):
            if self.headers.get("Content-Encoding", "").lower() != "gzip" or not body:
                return self._reply(400, {"error": "expected a gzip body"})
            payloads.append(body)
            if last_project is not None:
                stored.setdefault(last_project, set()).update(pending.pop(last_project, []))
            count = len(stored.get(last_project, ()))
            return self._reply(200, {"ok": True, "stored": count})
        self._reply(404, {"error": "unknown path"})


if __name__ == "__main__":
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--port", type=int, default=8089)
    args = parser.parse_args()
    ThreadingHTTPServer(("127.0.0.1", args.port), Handler).serve_forever()
