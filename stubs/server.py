#!/usr/bin/env python3
# Stand-in for the app's server, which can't be had here: the HTTP API that ApiService calls, in memory.
# Accounts as user:password:rol:id_pachet, e.g.: python3 stubs/server.py 8765 demo:parola:admin:2
import json, secrets, socket, sys, time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib import parse, request

accounts = {a.split(':')[0]: a.split(':') for a in sys.argv[2:]}
tokens, sites, ids = {}, {}, iter(range(1, 10**9))  # token -> user; user -> {id: service}


def check(s):  # an HTTP request (an error status is down), or for "tcp" a connect to host and port
    u, start, up = parse.urlsplit(s['url'] if '://' in s['url'] else 'http://' + s['url']), time.time(), 1
    try:
        if s['tip_monitorizare'] == 'tcp':
            socket.create_connection((u.hostname, s['port'] or 80), 5).close()
        else:
            request.urlopen(u._replace(netloc=f"{u.hostname}:{s['port']}").geturl() if s['port'] else u.geturl(), timeout=5)
    except OSError:
        up = 0
    s.update(status_curent=['offline', 'online'][up], ultima_verificare=time.strftime('%Y-%m-%d %H:%M:%S'),
             timp_raspuns=f'{int((time.time() - start) * 1000)} ms', logs=(s['logs'] + [up])[-10:])


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        f = dict(parse.parse_qsl(self.rfile.read(int(self.headers['Content-Length'] or 0)).decode()))
        t, a = self.headers['Authorization'], accounts.get(f.get('username'))
        mine = sites.setdefault(tokens[t], {}) if t in tokens else None
        reply = {'status': 'success', 'message': 'OK'}
        if self.path == '/login':
            if not a or a[1] != f.get('password'):
                reply = {'status': 'error', 'message': 'Utilizator sau parolă greșită'}
            else:
                tokens[t := secrets.token_hex(16)] = a[0]
                reply.update(token=t, username=a[0], rol=a[2], id_pachet=int(a[3]))
        elif t not in tokens:
            return self.send_error(401)
        elif self.path == '/websites':
            reply = [check(s) or s for s in mine.values()]
        elif self.path == '/logout':
            del tokens[t]
        elif self.path == '/websites/delete':
            mine.pop(int(f['id']), None)
        else:  # add, or edit when an id comes
            i = int(f.get('id') or next(ids))
            mine.setdefault(i, {'id': i, 'logs': []}).update(url=f['url'], tip_monitorizare=f['tip_monitorizare'],
                port=int(f.get('port', 0)) or None, notificare_email=int(f['notificare_email']))
        self.send_response(200)
        self.end_headers()
        self.wfile.write(json.dumps(reply).encode())

    do_GET = do_POST


ThreadingHTTPServer(('127.0.0.1', int(sys.argv[1])), Handler).serve_forever()
