#!/usr/bin/env python3
"""Dev-time helper: rewrites README.md's list of files left out of the build (between the
staged-list markers) from build-excluded.txt, grouped by the areas of ../shared/areas.txt."""
import re
areas, cur = {}, None
for line in open('../shared/areas.txt'):
    line = line.strip()
    if line.startswith('## '):
        cur = line[3:].split()[0]
    elif line:
        areas[line] = cur
groups = {}
for f in (l.strip() for l in open('build-excluded.txt')):
    if f:
        groups.setdefault(areas.get(f, 'other'), []).append(f)
body = ''.join(f'- **{g}**: ' + ', '.join(f'`{f[len("src/main/java/"):]}`' for f in sorted(fs)) + '\n'
               for g, fs in sorted(groups.items()))
readme = open('README.md').read()
readme = re.sub(r'(<!-- staged list -->\n).*?(<!-- end of staged list -->)',
                lambda m: m.group(1) + body + m.group(2), readme, count=1, flags=re.S)
open('README.md', 'w').write(readme)
